/*
 * An interface with no members, so it declares no calls.
 */
package com.talrolin.ui.login

interface LoginService
