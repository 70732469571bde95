/*
 * A subtype of GeoStateCheckContext that adds no members.
 */
package com.talrolin.ui.betting.geostates

interface NGeoStateCheckContext : GeoStateCheckContext
