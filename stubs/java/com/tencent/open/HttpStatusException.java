// Stand-in for the Tencent Open SDK's com.tencent.open.HttpStatusException.
package com.tencent.open;

public class HttpStatusException extends Exception {
}
