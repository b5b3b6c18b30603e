package com.dalvetec.core

object Properties {

    /** The library's version from its jar manifest, or "unknown" when it runs from classes. */
    @JvmStatic
    fun getPackageVersion(): String =
        Properties::class.java.`package`?.implementationVersion ?: "unknown"
}
