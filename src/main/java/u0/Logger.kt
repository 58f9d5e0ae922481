package u0

typealias Logger = util.Logger
