/*
 * An interface with no members, injected as a plain type.
 */
package com.talrolin.api.validate_ticket

interface ValidateTicketService
