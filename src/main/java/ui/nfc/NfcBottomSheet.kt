/*
 * Supplies bottom-sheet bodies for four NFC states: a scan prompt with a looping animation, a
 * success view that plays once and then reports completion, a view for devices without NFC, and a
 * view for NFC switched off with a button to system settings. Each is a Column laid out by the
 * caller's modifier, and they share no state. The success view chains animation progress into a
 * derived flag and an effect keyed on that flag to fire its callback. The settings button goes
 * through a private helper that ignores a missing settings screen.
 */
package ui.nfc

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import calrenia.R
import com.airbnb.lottie.compose.LottieAnimation
import components.VerticalSpacer
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Shows the caller's action text above a looping scan animation and a fixed hint line.
 */
@Composable
fun NfcBottomSheetAction(modifier: Modifier = Modifier, action: String) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Text(
            text = action,
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
        // The composition loads asynchronously and stays null until ready, so the animation area
        // draws nothing at first.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.nfc_scan))
        // The box is square at 40% of the width, and scale(2f) draws the animation at twice that
        // size without changing its layout size, so it spills over the texts; turning off
        // clipToCompositionBounds keeps that overflow visible. It plays at half speed and never
        // stops.
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth(0.4f)
                .aspectRatio(1f)
                .scale(2f),
            speed = 0.5f,
            iterations = LottieConstants.IterateForever,
            contentScale = ContentScale.Crop,
            clipToCompositionBounds = false
        )
        Text(
            text = stringResource(R.string.nfc_action_hint),
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Same layout as the scan prompt, but plays the success animation once and then calls onFinished,
 * which does nothing by default.
 */
@Composable
fun NfcBottomSheetActionSuccess(
    modifier: Modifier = Modifier,
    action: String,
    onFinished: () -> Unit = {},
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {

        Text(
            text = action,
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
        VerticalSpacer(20.dp)

        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.nfc_success))

        // Plays the animation once, from its halfway point to the end
        val animationState = animateLottieCompositionAsState(
            composition = composition,
            clipSpec = LottieClipSpec.Progress(0.5f),
            speed = 1.5f,
            iterations = 1
        )
        // Recomputed whenever progress changes; it turns true only when the single iteration
        // reaches the end at 1.0.
        val finished = remember(animationState.progress) { animationState.progress >= 1f }

        // Passing progress as a lambda means it is read when drawing, not when this composable is
        // built.
        LottieAnimation(
            composition = composition,
            progress = { animationState.progress },
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth(0.4f)
                .aspectRatio(1f)
        )

        // Keyed on the flag, so the effect restarts when finished goes from false to true and
        // calls onFinished once for that change.
        LaunchedEffect(finished) {
            if (finished) onFinished()
        }
    }
}

/**
 * Static view for devices without NFC: title, decorative icon, message, and no action.
 */
@Composable
fun NfcBottomSheetUnavailable(modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Text(
            text = stringResource(R.string.nfc_unavailable_title),
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
        Image(
            painter = painterResource(id = R.drawable.ic_nfc),
            contentDescription = null, // decorative
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = 20.dp)
                .size( 60.dp)
        )
        Text(
            text = stringResource(R.string.nfc_unavailable_message),
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Like the unavailable view, but adds a button that opens the system NFC settings.
 */
@Composable
fun NfcBottomSheetDisabled(
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Text(
            text = stringResource(R.string.nfc_disabled_title),
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )

        Image(
            painter = painterResource(id = R.drawable.ic_nfc),
            contentDescription = null, // decorative
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = 20.dp)
                .size( 60.dp)
        )

        Text(
            text = stringResource(R.string.nfc_disabled_message),
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
        VerticalSpacer(10.dp)

        // Read during composition because onClick is not a composable scope and cannot read
        // LocalContext itself; the lambda captures this value.
        val context = LocalContext.current
        Button(
            onClick = {

                openNfcSettings(context)
            },
            modifier = Modifier.align(Alignment.CenterHorizontally)
        ) {
            Text(text =  stringResource(R.string.nfc_open_settings)  )
        }
    }
}

/**
 * Launches the system NFC settings screen from the given context.
 */
private fun openNfcSettings(context: Context) {
    val intent = Intent(Settings.ACTION_NFC_SETTINGS)
    // Only ActivityNotFoundException is caught; any other exception from startActivity still
    // propagates to the click handler.
    try {
         context.startActivity(intent)
    } catch (_: ActivityNotFoundException) {
        // No screen on this device handles the NFC settings action
    }
}
