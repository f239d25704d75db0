package calrenia;

import J4.a_2;

/**
 * Extended by FragmentComponentImpl, which FragmentBuilderImpl builds once owner and module are
 * set.
 */
public abstract class FragmentComponent implements  D4.c_2 , G4.c_2.d_2, a_2 {
}
