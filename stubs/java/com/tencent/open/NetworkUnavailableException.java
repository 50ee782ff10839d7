// Stand-in for the Tencent Open SDK's com.tencent.open.NetworkUnavailableException.
package com.tencent.open;

public class NetworkUnavailableException extends Exception {
}
