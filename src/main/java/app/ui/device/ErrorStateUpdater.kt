/*
 * Records a failure in the view model's device state by wrapping the error together with the
 * upgrade state it replaces.
 */
package app.ui.device

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ErrorStateUpdater(
    private val viewModel: FirmwareUpdateViewModel,
) {
    suspend operator fun invoke(
        collector: FlowCollector<*>,
        error: Throwable,
    ) {
        with(viewModel) {
            // update may rerun this lambda under contention, each time wrapping the upgrade state
            // that is current then.
            _deviceState.update {
                it.copy(
                    firmwareUpgradeState =
                        FirmwareUpgradeState.Error(
                            error,
                            it.firmwareUpgradeState,
                        ),
                )
            }
        }
    }
}
