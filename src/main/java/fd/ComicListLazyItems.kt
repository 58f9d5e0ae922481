package fd

import ad.ComicListSource

class ComicListLazyItems(private val source: ComicListSource)
