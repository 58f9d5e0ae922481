// Stand-in name: Koin's ParametersHolder under the name that the shrunken build gave it.
package wj

typealias ParametersHolder = org.koin.core.parameter.ParametersHolder
