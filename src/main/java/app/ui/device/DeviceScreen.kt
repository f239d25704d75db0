/*
 * Two modal bottom sheets for a device screen. One shows the NFC status and, while NFC is enabled,
 * waits for a tag on a read or write request and passes it to a callback. The other steps through
 * a transfer: selection preview, connecting, progress, then success or error. Each sheet composes
 * nothing while its state is inactive and cross-fades between cases. Both success branches pause
 * one second, hide the sheet, then report dismissal through onDismissRequest.
 */
package app.ui.device

import android.nfc.Tag
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.nfc.NfcController
import app.nfc.NfcStatus
import ui.nfc.NfcBottomSheetActionSuccess
import ui.nfc.NfcBottomSheetDisabled
import ui.nfc.NfcBottomSheetAction
import ui.nfc.NfcBottomSheetUnavailable
import components.VerticalSpacer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The content depends on two inputs: the controller's live status and the requested action in
 * state. It offers the action UI only when the status is ENABLED.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeviceNfcBottomSheet(
  state: NfcState,
  nfcController: NfcController,
  onDismissRequest: () -> Unit,
  onReadDiscover: (Tag) -> Unit,
  onWriteDiscover: (Tag) -> Unit
) {
  // Returning before rememberModalBottomSheetState lets that sheet state leave composition, so
  // every reopening starts from a fresh, hidden sheet.
  if (!state.isActive) return
  
  // Skipping the partial state makes the sheet open straight to full height, and hide() goes
  // directly to hidden.
  val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
  
  // Collecting the status here recomposes the sheet when it changes. For example, DISABLED
  // becoming ENABLED swaps the content in place without reopening the sheet.
  val nfcStatus by nfcController.status.collectAsState()

  ModalBottomSheet(
    onDismissRequest = onDismissRequest,
    sheetState = sheetState,
    contentWindowInsets = { WindowInsets.navigationBars.only(WindowInsetsSides.Horizontal) }
  ) {
    // The target is a Pair, so a change in either part triggers the fade. For example, (ENABLED,
    // READ_REQUEST) to (ENABLED, READ_SUCCESS) animates even though the status stays the same.
    AnimatedContent(
      targetState = nfcStatus to state.action,
      modifier = Modifier.fillMaxWidth().padding(horizontal = 40.dp),
      transitionSpec = {
        fadeIn() togetherWith fadeOut()
      }
    ) { (localState, operation) ->
      val modifier = Modifier.padding(
        bottom = 30.dp
      )
      
      // UNINITIALIZED is shown the same way as UNAVAILABLE.
      when (localState) {
        NfcStatus.UNINITIALIZED,
        NfcStatus.UNAVAILABLE -> {
          NfcBottomSheetUnavailable(modifier)
        }
        NfcStatus.DISABLED -> {
          NfcBottomSheetDisabled(modifier)
        }
        NfcStatus.ENABLED -> {
          when (operation) {
            NfcAction.READ_REQUEST -> {
              NfcBottomSheetAction(modifier, stringResource(R.string.nfc_read))
              
              // Waits for a tag and hands it over once discovered
              LaunchedEffect(nfcController) {
                // readTag suspends until a tag arrives. A null result ends the effect without
                // calling back. The effect is keyed only on the controller, and it is cancelled
                // when this branch leaves composition, which inside AnimatedContent happens after
                // the fade-out.
                val tag = nfcController.readTag() ?: return@LaunchedEffect
                
                onReadDiscover(tag)
              }
            }
            NfcAction.WRITE_REQUEST -> {
              NfcBottomSheetAction(modifier, stringResource(R.string.nfc_write))
              
              // A write request obtains its Tag the same way as a read. Only the callback differs.
              LaunchedEffect(nfcController) {
                val tag = nfcController.readTag() ?: return@LaunchedEffect
                
                onWriteDiscover(tag)
              }
            }
            NfcAction.READ_SUCCESS -> {
              // This scope belongs to the success branch. If the branch leaves composition, the
              // scope's coroutines are cancelled.
              val coroutineScope = rememberCoroutineScope()
              
              // When the trailing lambda is invoked, it starts the delayed close.
              NfcBottomSheetActionSuccess(modifier, stringResource(R.string.nfc_read)) {
                coroutineScope.launch {
                  // Keeps the success content visible for one second before the hide animation
                  // starts.
                  delay(1000L)
                  
                  // hide() suspends until the animation ends. invokeOnCompletion then calls
                  // onDismissRequest, and it does so also when the job is cancelled, so dismissal
                  // is still reported.
                  sheetState.hide()
                }.invokeOnCompletion { onDismissRequest() }
              }
            }
            // Same delayed close as READ_SUCCESS, with the write label.
            NfcAction.WRITE_SUCCESS -> {
              val coroutineScope = rememberCoroutineScope()
              
              NfcBottomSheetActionSuccess(modifier, stringResource(R.string.nfc_write)) {
                coroutineScope.launch {
                  delay(1000L)
                  
                  sheetState.hide()
                }.invokeOnCompletion { onDismissRequest() }
              }
            }
          }
        }
      }
    }
    
    // Pads below the content by the navigation-bar height, so the content stays clear of the
    // system bar.
    Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
  }
}

/**
 * Renders one sheet per non-None transfer state. Confirming a selection goes to
 * onConfirmSelection; closing goes to onDismissRequest.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeviceTransferBottomSheet(
  state: UiDeviceTransferState,
  onDismissRequest: () -> Unit,
  onConfirmSelection: () -> Unit,
) {
  // Same early return as the NFC sheet: None composes no sheet and discards the remembered sheet
  // state.
  if (state is UiDeviceTransferState.None) return
  
  val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
  
  ModalBottomSheet(
    onDismissRequest = onDismissRequest,
    sheetState = sheetState,
    contentWindowInsets = { WindowInsets.navigationBars.only(WindowInsetsSides.Horizontal) }
  ) {
    // contentKey uses the state's class, so the fade runs only when the kind of state changes.
    // Transferring 3/10 to 4/10 keeps the same key and updates in place.
    AnimatedContent(
      targetState = state,
      modifier = Modifier.fillMaxWidth().padding(horizontal = 40.dp),
      transitionSpec = {
        fadeIn() togetherWith fadeOut()
      },
      contentKey = { it::class }
    ) { localState ->
      when (localState) {
        is UiDeviceTransferState.None -> {
          // Do nothing
        }
        is UiDeviceTransferState.SelectionUnsupported -> {
          Text("Unsupported")
        }
        is UiDeviceTransferState.SelectionIoError -> {
          Text("IO Error")
        }
        is UiDeviceTransferState.SelectionImage -> {
          Column {
            Text(
              text = stringResource(R.string.transfer_title),
              modifier = Modifier.fillMaxWidth(),
              textAlign = TextAlign.Center,
              style = MaterialTheme.typography.titleLarge
            )
            
            VerticalSpacer(40.dp)
            
            // The image takes two thirds of the column width. With Crop, the bitmap is scaled to
            // cover its bounds and any overflow is clipped.
            Image(
              bitmap = localState.bitmap,
              contentDescription = null,
              modifier = Modifier.fillMaxWidth(0.6666667f).align(Alignment.CenterHorizontally),
              contentScale = ContentScale.Crop
            )
            
            VerticalSpacer(30.dp)
            
            // Confirmation is passed to the caller. This sheet does not change state by itself.
            Button(
              onClick = onConfirmSelection,
              modifier = Modifier.align(Alignment.CenterHorizontally).fillMaxWidth().heightIn(min = 50.dp)
            ) {
              Text("Confirm")
            }
            
            VerticalSpacer(20.dp)
          }
        }
        is UiDeviceTransferState.SelectionBinary -> {
          // Binary selections show the selected item's name in place of an image preview.
          Column {
            Text(
              text = stringResource(R.string.transfer_title),
              modifier = Modifier.fillMaxWidth(),
              textAlign = TextAlign.Center,
              style = MaterialTheme.typography.titleLarge
            )
            
            VerticalSpacer(40.dp)
            
            Text(
              text = localState.name,
              modifier = Modifier.fillMaxWidth(),
              textAlign = TextAlign.Center,
              style = MaterialTheme.typography.bodyLarge
            )
            
            VerticalSpacer(30.dp)
            
            Button(
              onClick = onConfirmSelection,
              modifier = Modifier.align(Alignment.CenterHorizontally).fillMaxWidth().heightIn(min = 50.dp)
            ) {
              Text("Confirm")
            }
            
            VerticalSpacer(20.dp)
          }
        }
        is UiDeviceTransferState.Success -> {
          // Same close sequence as the NFC success branches: one second, hide, then
          // onDismissRequest.
          val coroutineScope = rememberCoroutineScope()
          
          NfcBottomSheetActionSuccess(Modifier.padding(bottom = 30.dp), stringResource(R.string.transfer_title)) {
            coroutineScope.launch {
              delay(1000L)
              
              sheetState.hide()
            }.invokeOnCompletion { onDismissRequest() }
          }
        }
        is UiDeviceTransferState.Error -> {
          // The error view has no button. It closes only through the sheet's own dismissal, such
          // as swiping down or tapping the scrim, which calls onDismissRequest.
          Column {
            Text(
              text = stringResource(R.string.transfer_title),
              modifier = Modifier.fillMaxWidth(),
              textAlign = TextAlign.Center,
              style = MaterialTheme.typography.titleLarge
            )
            
            Image(
              painter = painterResource(R.drawable.ic_error),
              contentDescription = null,
              modifier = Modifier.align(Alignment.CenterHorizontally).padding(vertical = 20.dp).size(60.dp)
            )
            
            Text(
              text = stringResource(R.string.transfer_error),
              modifier = Modifier.fillMaxWidth(),
              textAlign = TextAlign.Center,
              style = MaterialTheme.typography.bodyLarge
            )
            
            VerticalSpacer(20.dp)
          }
        }
        is UiDeviceTransferState.Connecting -> {
          Column {
            Text(
              text = stringResource(R.string.transfer_title),
              modifier = Modifier.fillMaxWidth(),
              textAlign = TextAlign.Center,
              style = MaterialTheme.typography.titleLarge
            )
            
            VerticalSpacer(40.dp)
            
            // No progress lambda is given, so this indicator runs in indeterminate mode while
            // connecting.
            LinearProgressIndicator(
              modifier = Modifier.fillMaxWidth(),
              strokeCap = StrokeCap.Butt,
              gapSize = 0.dp
            )
            
            VerticalSpacer(20.dp)
            
            Text(
              text = "Connecting to the device",
              modifier = Modifier.fillMaxWidth(),
              textAlign = TextAlign.Center,
              style = MaterialTheme.typography.bodyLarge
            )
            
            VerticalSpacer(20.dp)
          }
        }
        is UiDeviceTransferState.Transferring -> {
          Column {
            Text(
              text = stringResource(R.string.transfer_title),
              modifier = Modifier.fillMaxWidth(),
              textAlign = TextAlign.Center,
              style = MaterialTheme.typography.titleLarge
            )
            
            VerticalSpacer(40.dp)
            
            // Dividing by total.toFloat() makes this floating-point division. Progress 25 of 100
            // gives 0.25, not the integer 0.
            LinearProgressIndicator(
              progress = { localState.progress / localState.total.toFloat() },
              modifier = Modifier.fillMaxWidth(),
              strokeCap = StrokeCap.Butt,
              gapSize = 0.dp,
              drawStopIndicator = {}
            )
            
            VerticalSpacer(20.dp)
            
            // Shows raw counts, for example "Transferring 25 / 100".
            Text(
              text = "Transferring ${localState.progress} / ${localState.total}",
              modifier = Modifier.fillMaxWidth(),
              textAlign = TextAlign.Center,
              style = MaterialTheme.typography.bodyLarge
            )
            
            VerticalSpacer(20.dp)
          }
        }
      }
    }
    
    // Same bottom inset spacing as the NFC sheet.
    Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
  }
}
