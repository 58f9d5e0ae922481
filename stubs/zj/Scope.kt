// Stand-in name: Koin's Scope under the name that the shrunken build gave it.
package zj

typealias Scope = org.koin.core.scope.Scope
