package app.theme

typealias ThemeColors = theme.ThemeColors
