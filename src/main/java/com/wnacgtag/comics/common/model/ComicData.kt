/*
 * A comic's id, name and cover image. The banner URL defaults to the cover when none is given.
 */
package com.wnacgtag.comics.common.model

data class ComicData(val id: Long, val name: String, val cover: String, val bannerUrl: String = cover)
