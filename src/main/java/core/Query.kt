package core

/** How a filter compares a field with its value. */
enum class Operator { LESS_THAN, EQUAL, GREATER_THAN, IN, ARRAY_CONTAINS, ARRAY_CONTAINS_ANY }

/** A query filter on the field at path [field]. */
class FieldFilter(val field: String, val operator: Operator)

/** A query ordering on the field at path [field]; [direction] 1 ascending, 2 descending. */
class OrderBy(val field: String, val direction: Int)
