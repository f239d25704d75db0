/*
 * Three constants, Outside, Inside and None; entries wraps values().
 */
package ui.layout;

public enum Containment {
   Outside,
   Inside,
   None;

   private static final v5.a_2 entries = v5.b_2.a(values());
}
