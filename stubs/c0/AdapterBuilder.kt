// Stand-in name: Moshi's builder under the name that the shrunken build gave it; kind tags the merged class.
package c0

import com.squareup.moshi.JsonAdapter

class AdapterBuilder(val kind: Int) {
    val factories: MutableList<JsonAdapter.Factory> = ArrayList()
}
