/*
 * Integer resource ids for four dimension values; ROOT_ICON reuses the first one.
 */
package calrenia;

public abstract class DimenRes {

    public static int dimenOne = 2131165302;
    public static int dimenTwo = 2131165303;
    public static int dimenThree = 2131165304;
    public static int dimenFour = 2131165306;
    public static int ROOT_ICON = dimenOne;
}
