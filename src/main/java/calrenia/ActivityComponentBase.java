package calrenia;

import H4.a_2;

/**
 * Extended by ActivityComponentImpl, which ServiceBuilderImpl.a() creates once a module is set.
 */
public abstract class ActivityComponentBase implements D4.b_2, a_2.a_3 , H4.b_2.d_2, J4.a_2{
}
