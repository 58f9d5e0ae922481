package sb

import android.content.Context
import pb.ConfigStore

class ComicsRepository(private val context: Context, private val config: ConfigStore)
