/*
 * Creates a ReaderViewModel for this activity from the intent's comic and chapter ids, then shows
 * the unlock dialog over an otherwise empty page until it is dismissed.
 */
package com.wnacgtap.comics.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.common.reflect.SharedUtils
import reader.ReaderViewModel

/** The reader page of a comic's chapter (extras "comic_id", "chapter_id"); a locked chapter shows the unlock dialog. */
class ReaderActivity : ComponentActivity() {
    private val readerVM: ReaderViewModel by viewModels {
        viewModelFactory {
            // Missing extras read as 0. The factory runs only when no view model exists yet, and
            // the view model outlives rotation.
            initializer { ReaderViewModel(application, intent.getLongExtra("comic_id", 0), intent.getLongExtra("chapter_id", 0)) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // remember does not outlive activity recreation, so after a rotation the dialog opens
            // again.
            var open by remember { mutableStateOf(true) }
            if (open) SharedUtils.UnlockDialog({ open = false }, readerVM)
        }
    }
}
