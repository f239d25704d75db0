package injection

import com.tellenor.calrenia.ui.content.MainActivity

/** Members injection of the main activity, which the activity component does. */
interface MainActivityInjector {
    fun inject(mainActivity: MainActivity)
}
