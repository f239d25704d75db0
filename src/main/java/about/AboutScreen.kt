/*
 * Shows an about page inside a Scaffold with a back arrow. It lists the app name, a version line
 * built from the caller's version string, and two text buttons labelled with the link and email
 * address from string resources. The screen opens nothing itself: taps go to the onBack, openLink
 * and composeEmail callbacks that the caller supplies.
 */
package about

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

/** The app's name and version, its web page and its support address. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AboutScreen(onBack: () -> Unit, appVersion: String, openLink: (String) -> Unit, composeEmail: (String) -> Unit) {
    // Both strings are read here because stringResource is composable and cannot be called inside
    // the onClick lambdas.
    val link = stringResource(R.string.about_link)
    val email = stringResource(R.string.about_email)
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(stringResource(R.string.about_title)) },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.batch_back))
                }
            },
        )
    }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(20.dp)) {
            Text(stringResource(R.string.app_name))
            // appVersion fills the format argument of about_version.
            Text(stringResource(R.string.about_version, appVersion))
            // The button shows the same string that it passes to openLink, so the label and the
            // target always match.
            TextButton(onClick = { openLink(link) }) { Text(link) }
            TextButton(onClick = { composeEmail(email) }) { Text(email) }
        }
    }
}
