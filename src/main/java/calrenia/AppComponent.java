package calrenia;

import D4.a_2;

import injection.MainActivityInjector;

/**
 * Extended by ActivityBindingImpl, which supplies the maps and fragment builders for one activity.
 */
public abstract class AppComponent implements MainActivityInjector, a_2, G4.a_2.a_3, G4.e_2, J4.a_2{
}
