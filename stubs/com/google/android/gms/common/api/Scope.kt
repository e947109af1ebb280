// Stand-in for Play services' OAuth scope: a scope URI, compared by value.
package com.google.android.gms.common.api

data class Scope(val scopeUri: String)
