/*
 * Simple XML root mapping for a PidOptions element with no fields; non-strict mode lets unmapped
 * content be ignored while parsing.
 */
package app.pid;

import org.simpleframework.xml.Root;

@Root(name = "PidOptions", strict = false)
public class PidOptions {
}
