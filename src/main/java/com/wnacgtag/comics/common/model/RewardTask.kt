package com.wnacgtag.comics.common.model

/** One day of the daily clock-in with the gems it rewards. */
data class RewardTask(val day: Int, val reward: Int, val claimed: Boolean, val today: Boolean)
