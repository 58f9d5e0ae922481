package model

/** One field of an index: its [fieldPath] and [kind], 1 ascending, 2 descending, 3 array contains. */
class Segment(val fieldPath: String, val kind: Int)
