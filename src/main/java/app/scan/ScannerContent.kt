/*
 * Shows the BLE scanner screen, picking what to display in a fixed order: runtime permissions are
 * checked first, then Bluetooth availability, and only when both pass is the device list shown.
 * Advertisements arrive as a StateFlow owned by the caller and are collected only in the available
 * branch. The list view filters them by a locally remembered search text. Every user action
 * (pause, clear, settings, details, firmware) is forwarded to a caller callback, so the pause flag
 * and the list contents live outside this file.
 */
package app.scan

import android.Manifest
import android.os.Build
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import ble.BluetoothState
import com.juul.kable.PlatformAdvertisement
import ble.Bluetooth
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import components.HorizontalSpacer
import components.VerticalSpacer
import kotlinx.coroutines.flow.StateFlow

// Runtime permissions needed for BLE scanning on the current API level
private val Bluetooth.requiredPermissions: List<String> by kotlin.lazy {
    // The delegate is a single top-level lazy, so the list is computed once per process and shared
    // by every receiver. For example, API 29 yields only ACCESS_FINE_LOCATION and API 33 yields
    // the two BLUETOOTH_* permissions.
    val sdk = Build.VERSION.SDK_INT

    // API 28 and below need only coarse location for scan results.
    if (sdk <= 28) {
        return@lazy listOf(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    // API 29 and 30 (the bound is inclusive) need fine location.
    if (sdk <= 30) {
        return@lazy listOf(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    // API 31 and above use the dedicated Bluetooth permissions and request no location permission.
    return@lazy listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
}

/**
 * Builds a lazy list whose sticky header holds pause/resume, clear and a search field, followed by
 * rows filtered by that search. A firmware button bar floats over the bottom of the list. The
 * firmware buttons pass the full unfiltered list to the caller, not the search result.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
private fun BluetoothScannerListView(
    list: List<PlatformAdvertisement>,
    scanningPaused: Boolean,
    onToggleScanningPaused: () -> Unit,
    onClearAdvertisements: () -> Unit,
    openDeviceDetails: (PlatformAdvertisement) -> Unit,
    openFirmwareCheck: (List<PlatformAdvertisement>, Boolean) -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Height of the bottom button row, reserved as bottom padding of the list
        var bottomBarHeight by remember { mutableIntStateOf(0) }
        // The search text is remembered here, so it resets whenever this view leaves composition,
        // for example when Bluetooth turns off and the screen switches branch. A TextFieldValue
        // keeps the cursor and selection across recompositions.
        var searchText by remember { mutableStateOf(TextFieldValue()) }
        // The bottom padding converts the bar's measured pixel height to dp so the last row can
        // scroll clear of the overlaid bar. At density 2.0, a 110 px bar gives 55 dp. The padding
        // is 0 until the bar is first measured.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(top = 8.dp, bottom = with(LocalDensity.current) { bottomBarHeight.toDp() }),
        ) {
            // The header stays pinned while rows scroll. Its opaque background keeps rows passing
            // underneath from showing through.
            stickyHeader {
                Column(modifier = Modifier.background(MaterialTheme.colorScheme.background)) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        FilledTonalButton(
                            onClick = onToggleScanningPaused,
                            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 10.dp),
                        ) {
                            // The rotation runs for as long as the button is composed, even while
                            // paused, but only the Refresh icon reads it. It makes one full turn
                            // every 2000 ms and restarts from 0 each cycle.
                            val rotation by rememberInfiniteTransition().animateFloat(
                                initialValue = 0f,
                                targetValue = 360f,
                                animationSpec = infiniteRepeatable(tween(2000)),
                            )
                            // Animates the swap between icons when the pause flag flips. Paused
                            // shows a play icon; scanning shows the spinning refresh icon.
                            AnimatedContent(targetState = scanningPaused) { paused ->
                                if (paused) {
                                    Icon(imageVector = Icons.Default.PlayArrow, contentDescription = null)
                                } else {
                                    Icon(
                                        imageVector = Icons.Default.Refresh,
                                        contentDescription = null,
                                        modifier = Modifier.rotate(rotation)
                                    )
                                }
                            }
                            HorizontalSpacer(10.dp)
                            // The label names the action the button will take, not the current
                            // state.
                            Text(text = if (scanningPaused) stringResource(R.string.resume) else stringResource(R.string.pause))
                        }
                        TextButton(onClick = onClearAdvertisements) {
                            Text(text = stringResource(R.string.clear))
                        }
                    }
                    VerticalSpacer(8.dp)
                    TextField(
                        value = searchText,
                        onValueChange = { searchText = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        label = { Text(text = stringResource(R.string.search)) },
                    )
                    VerticalSpacer(24.dp)

                    val focusManager = LocalFocusManager.current
                    // Reading isImeVisible makes this header recompose when the keyboard shows or
                    // hides. That change is the key that restarts the effect below.
                    val imeVisible = WindowInsets.isImeVisible
                    // Drop the search field's focus once the keyboard is hidden
                    LaunchedEffect(imeVisible, focusManager) {
                        if (!imeVisible) {
                            focusManager.clearFocus()
                        }
                    }
                }
            }

            // Keeps a row if the search text is a case-insensitive substring of its name or its
            // address. A null name can match only through the address. Empty text matches every
            // row, since contains("") is true. Searching "ab" would keep both a "Lab Sensor" and
            // an address containing "AB".
            val searchDevices = list.filter {
                it.name?.contains(searchText.text, ignoreCase = true) == true ||
                        it.address.contains(searchText.text, ignoreCase = true)
            }

            // Rows are keyed by address, so the list must not contain two advertisements with the
            // same address; Compose lazy lists reject duplicate keys. The stable keys also let
            // animateItem animate rows moving when the order changes.
            itemsIndexed(
                items = searchDevices,
                key = { _, ad -> ad.address }) { index, device ->
                Row(
                    modifier = Modifier
                        .animateItem()
                        .fillMaxWidth()
                        .clickable { openDeviceDetails(device) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 20.dp)
                    ) {
                        VerticalSpacer(10.dp)
                        // A null or blank name both display as "--". The result is recomputed only
                        // when the name changes.
                        val name = remember(device.name) { device.name?.ifBlank { "--" } ?: "--" }
                        Text(
                            text = name,
                            modifier = Modifier.padding(horizontal = 20.dp),
                            style = MaterialTheme.typography.titleMedium,
                        )
                        VerticalSpacer(10.dp)
                        Text(
                            text = "${device.summary}, ${device.rssi} dBm",
                            modifier = Modifier.padding(horizontal = 20.dp),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        VerticalSpacer(10.dp)
                    }
                    // The info button calls the same callback as tapping anywhere on the row.
                    IconButton(
                        onClick = { openDeviceDetails(device) },
                        modifier = Modifier.padding(horizontal = 20.dp),
                    ) {
                        Icon(imageVector = Icons.Default.Info, contentDescription = null)
                    }
                }
                // Draws dividers only between rows. The index refers to the filtered list, so no
                // divider follows the last visible row.
                if (index != searchDevices.lastIndex) {
                    HorizontalDivider()
                }
            }
        }

        // The bar is aligned to the bottom of the Box and overlays the list rather than sitting
        // below it. IntrinsicSize.Max combined with fillMaxHeight on both buttons gives them equal
        // height even if one label wraps. Because onSizeChanged sits inside the padding, the
        // reported height excludes the 10 dp above and below.
        Row(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .align(Alignment.BottomCenter)
                .height(IntrinsicSize.Max)
                .onSizeChanged { bottomBarHeight = it.height },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            HorizontalSpacer(20.dp)
            // The Boolean tells the caller which action was chosen: false for check and true for
            // update.
            FilledTonalButton(
                onClick = { openFirmwareCheck(list, false) },
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                contentPadding = PaddingValues(15.dp),
            ) {
                Text(text = stringResource(R.string.check_firmware))
            }
            HorizontalSpacer(20.dp)
            Button(
                onClick = { openFirmwareCheck(list, true) },
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                contentPadding = PaddingValues(15.dp),
            ) {
                Text(text = stringResource(R.string.update_firmware))
            }
            HorizontalSpacer(20.dp)
        }
    }
}

/**
 * Shows a centered icon, a title and a single action button whose label is message. It is shared
 * by the Bluetooth/location states and the permission prompts.
 */
@Composable
private fun BluetoothUnavailableAction(
    icon: ImageVector,
    title: String,
    message: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(50.dp))
        VerticalSpacer(20.dp)
        Text(text = title, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
        VerticalSpacer(20.dp)
        Button(
            onClick = onClick,
            contentPadding = PaddingValues(horizontal = 30.dp, vertical = 10.dp)
        ) {
            Text(text = message)
        }
    }
}

/**
 * Maps a Bluetooth state to a prompt. Disabled location services open location settings, and Off
 * or TurningOff offers to enable Bluetooth. Any other state, including null, shows a centered
 * spinner. The BoxScope receiver lets each child use align(Center).
 */
@Composable
private fun BoxScope.BluetoothUnavailableView(
    state: BluetoothState?,
    openLocationSettings: () -> Unit,
    onEnableBluetooth: () -> Unit,
) {
    when (state) {
        BluetoothState.LocationServicesDisabled -> {
            BluetoothUnavailableAction(
                icon = Icons.Default.LocationOn,
                title = stringResource(R.string.location_off_title),
                message = stringResource(R.string.turn_on),
                onClick = openLocationSettings,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .padding(horizontal = 30.dp),
            )
        }

        BluetoothState.Off, BluetoothState.TurningOff -> {
            BluetoothUnavailableAction(
                icon = Icons.Default.Warning,
                title = stringResource(R.string.bluetooth_off_title),
                message = stringResource(R.string.turn_on),
                onClick = onEnableBluetooth,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .padding(horizontal = 30.dp),
            )
        }

        else -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
    }
}

/**
 * Chooses among the device list, an unavailable prompt or spinner, a rationale prompt, and an
 * app-settings prompt. It decides from permission state first and availability second. The top
 * bar's info action opens the about screen.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
fun ScannerScreen(
    advertisements: StateFlow<List<PlatformAdvertisement>>,
    scanningPaused: Boolean,
    onToggleScanningPaused: () -> Unit,
    onClearAdvertisements: () -> Unit,
    openAbout: () -> Unit,
    openAppSettings: () -> Unit,
    openLocationSettings: () -> Unit,
    onEnableBluetooth: () -> Unit,
    openDeviceDetails: (PlatformAdvertisement) -> Unit,
    openFirmwareCheck: (List<PlatformAdvertisement>, Boolean) -> Unit,
) {
    // The bar stays pinned. The nested scroll connection only tells it when content is scrolled
    // beneath it.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.scanner_title)) },
                actions = {
                    IconButton(onClick = openAbout) {
                        Icon(imageVector = Icons.Default.Info, contentDescription = null)
                    }
                },
                scrollBehavior = scrollBehavior,
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // Availability is collected whether or not permissions are granted. The initial null
            // falls to the else branch below and shows a spinner until the first value arrives.
            // Collection pauses while the lifecycle is below STARTED.
            val bluetoothState by Bluetooth.availability(LocalContext.current).collectAsStateWithLifecycle(null)
            // Remembering keeps the same list instance, so the permission state below receives a
            // stable input on every recomposition.
            val permissions = remember { Bluetooth.requiredPermissions }
            val permissionsState = rememberMultiplePermissionsState(permissions)
            if (permissionsState.allPermissionsGranted) {
                // Binding to current allows the smart cast needed to read reason in the
                // Unavailable branch.
                when (val current = bluetoothState) {
                    is Bluetooth.Availability.Available -> {
                        // Advertisements are collected only here, so nothing is collected while
                        // permissions are missing or Bluetooth is unavailable.
                        val devices by advertisements.collectAsStateWithLifecycle()
                        BluetoothScannerListView(
                            list = devices,
                            scanningPaused = scanningPaused,
                            onToggleScanningPaused = onToggleScanningPaused,
                            onClearAdvertisements = onClearAdvertisements,
                            openDeviceDetails = openDeviceDetails,
                            openFirmwareCheck = openFirmwareCheck,
                        )
                    }

                    is Bluetooth.Availability.Unavailable ->
                        BluetoothUnavailableView(current.reason, openLocationSettings, onEnableBluetooth)

                    else -> BluetoothUnavailableView(null, openLocationSettings, onEnableBluetooth)
                }
            } else if (permissionsState.shouldShowRationale) {
                // This state means the user has denied the request before, but the system still
                // allows asking. The button relaunches the request, and its result recomposes this
                // screen into another branch.
                BluetoothUnavailableAction(
                    icon = Icons.AutoMirrored.Filled.ExitToApp,
                    title = stringResource(R.string.permissions_rationale),
                    message = stringResource(R.string.grant_permissions),
                    onClick = permissionsState::launchMultiplePermissionRequest,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center)
                        .padding(horizontal = 30.dp),
                )
            } else {
                // This branch covers both the state before any request is made and a denial with
                // no rationale. It shows the app-settings prompt while the side effect below asks
                // again.
                BluetoothUnavailableAction(
                    icon = Icons.Default.Settings,
                    title = stringResource(R.string.permissions_denied),
                    message = stringResource(R.string.open_app_settings),
                    onClick = openAppSettings,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center)
                        .padding(horizontal = 30.dp),
                )
                // Ask for the permissions while they are neither granted nor in rationale state
                SideEffect {
                    // SideEffect runs after every recomposition that reaches this branch, not just
                    // once. Each result updates permissionsState, which either moves the screen to
                    // the granted or rationale branch or leaves it here.
                    permissionsState.launchMultiplePermissionRequest()
                }
            }
        }
    }
}
