/*
 * Declares an empty final class with no fields or methods.
 */
package com.ralvitro.xiaolin.broadcast;

public final class UnusedStub {
}
