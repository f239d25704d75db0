package calrenia;

import J4.a_2;

/**
 * Returned by DaggerAppComponent.Builder.build() and implemented here by AppComponentImpl.
 */
public abstract class ServiceComponent implements  UpgradeInjector , H4.b_2.b_3 , a_2 {
}
