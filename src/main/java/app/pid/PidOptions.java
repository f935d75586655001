package app.pid;

import j.b.a.n;

@n(name = "PidOptions", strict = false)
public class PidOptions {
}
