// Stand-in for the server's extension API, which is not to be had here: written from its callers.
package com.compositesw.extension;

/** What the server hands a procedure about the call it runs in; the procedures here use none of it. */
public interface ExecutionEnvironment {
}
