/*
 * Renders a device screen's header and provides two helpers: one ranks a firmware upgrade step
 * against another as waiting, in progress or done, and one draws a fading scrollbar over a lazy
 * list. The header composable is stateless: it only shows the name, MAC, connection state and
 * image it is given, and sends taps on the predefined-device line to onAction.
 */
package app.ui.device

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import calrenia.R
import api.ApiPredefinedDevice
import status.Status
import components.VerticalSpacer
import com.juul.kable.State as ConnectionState

/**
 * Compares the two steps by their order values, e.g. state.order 2 against nextState.order 5 gives
 * WAITING, 5 against 2 gives DONE, and equal orders give IN_PROGRESS.
 */
internal fun resolveStatus(state: FirmwareUpgradeState, nextState: FirmwareUpgradeState): Status {
    return when {
        // A failed step is ranked by the step it failed in
        state is FirmwareUpgradeState.Error && state.lastStep !is FirmwareUpgradeState.Error -> {
            // Recursion stops after one hop because lastStep is known not to be an Error; an Error
            // whose lastStep is also an Error falls through and is ranked by its own order.
            resolveStatus(state.lastStep, nextState)
        }
        state.order < nextState.order -> Status.WAITING
        state.order > nextState.order -> Status.DONE
        else -> Status.IN_PROGRESS
    }
}

@Composable
internal fun DeviceHeader(
        deviceName: String,
        deviceMac: String,
        connectionState: ConnectionState,
        imageUrl: String?,
        predefinedDevice: ApiPredefinedDevice?,
        onAction: () -> Unit,
        modifier: Modifier = Modifier
) {
        Column(modifier = modifier) {
                // The predefined-device line slides in or out whenever predefinedDevice switches
                // between null and non-null.
                AnimatedVisibility(predefinedDevice != null) {
                        Column(
                                modifier = Modifier.fillMaxWidth()
                        ) {
                                // The whole line is clickable and calls onAction, so this is the
                                // only tap target in the header.
                                Text(
                                        text = stringResource(
                                                R.string.predefined_device,
                                                predefinedDevice?.name.toString()
                                        ),
                                        modifier = Modifier.clickable(onClick = onAction),
                                        style = MaterialTheme.typography.bodyMedium
                                )
                                VerticalSpacer(16.dp)
                        }
                }

                // IntrinsicSize.Min bounds the row to its children's minimum intrinsic height, so
                // the image is sized against the text column instead of growing freely.
                Row(
                        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
                ) {
                        // Both the text column and the image take weight 1f, so each gets half the
                        // row width.
                        Column(
                                modifier = Modifier.weight(1f).padding(end = 8.dp)
                        ) {
                                Text(
                                        text = deviceName,
                                        style = MaterialTheme.typography.titleMedium
                                )
                                Text(
                                        text = deviceMac,
                                        style = MaterialTheme.typography.bodyLarge
                                )
                                VerticalSpacer(16.dp)
                                Text(
                                        text = stringResource(R.string.connection_state),
                                        style = MaterialTheme.typography.titleMedium
                                )
                                // Shows the connection state's own toString text, with no mapping
                                // to string resources.
                                Text(
                                        text = connectionState.toString(),
                                        style = MaterialTheme.typography.bodyLarge
                                )
                                VerticalSpacer(8.dp)
                                // The progress bar is shown only during Connecting and animates
                                // away once the state changes.
                                AnimatedVisibility(connectionState is ConnectionState.Connecting) {
                                        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                                }
                        }

                        AsyncImage(
                                model = imageUrl,
                                contentDescription = null,
                                modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                                contentScale = ContentScale.Fit
                        )
                }
        }
}

/**
 * composed gives each modified element its own alpha animation state.
 */
internal fun Modifier.verticalScrollbar(
        state: LazyListState,
        width: Dp = 4.dp,
        color: Color = Color.Gray
): Modifier = composed {
        // Shown while the list scrolls, faded out afterwards
        val alpha by animateFloatAsState(
                targetValue = if (state.isScrollInProgress) 1f else 0f,
                animationSpec = tween(durationMillis = if (state.isScrollInProgress) 150 else 1000),
                label = "VerticalScrollbarAlpha"
        )

        drawWithContent {
                // Content is drawn first so the bar is painted on top of the list items.
                drawContent()

                val firstVisibleIndex = state.layoutInfo.visibleItemsInfo.firstOrNull()?.index
                // With no visible items firstVisibleIndex is null, which also skips the division
                // below when totalItemsCount is zero.
                if ((state.isScrollInProgress || alpha > 0f) && firstVisibleIndex != null) {
                        // Treats all items as the same height, e.g. a 1000 px list with 50 items
                        // gives 20 px per item; first visible index 10 with 5 visible items puts
                        // the bar top at 200 px and makes it 100 px tall.
                        val itemHeight = size.height / state.layoutInfo.totalItemsCount
                        val barTop = firstVisibleIndex * itemHeight
                        val barHeight = state.layoutInfo.visibleItemsInfo.size * itemHeight

                        // The bar is pinned to the right edge, starting width pixels in from
                        // size.width.
                        drawRect(
                                color = color,
                                topLeft = Offset(size.width - width.toPx(), barTop),
                                size = Size(width.toPx(), barHeight),
                                alpha = alpha
                        )
                }
        }
}
