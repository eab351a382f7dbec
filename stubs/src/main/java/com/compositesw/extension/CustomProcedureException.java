// Stand-in for the server's extension API, which is not to be had here: written from its callers.
package com.compositesw.extension;

public class CustomProcedureException extends Exception {
}
