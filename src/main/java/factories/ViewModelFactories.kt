package factories

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavType
import androidx.navigation.toRoute
import kotlin.reflect.KClass
import kotlin.reflect.KType

/** A view model's route, read from its saved state as navigation's toRoute does. */
object ViewModelFactories {
    fun <T : Any> create(handle: SavedStateHandle, route: KClass<T>, typeMap: Map<KType, NavType<*>>): T =
        handle.toRoute(route, typeMap)
}
