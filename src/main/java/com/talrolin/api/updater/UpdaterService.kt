/*
 * An interface with no members, so it declares no calls.
 */
package com.talrolin.api.updater

interface UpdaterService
