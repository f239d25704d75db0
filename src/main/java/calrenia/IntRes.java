/*
 * Two integer resource ids, kept in static fields.
 */
package calrenia;

public abstract class IntRes{
    public static int intOne = 2131558400;
    public static int intTwo = 2131558401;
}
