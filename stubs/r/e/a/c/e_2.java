// Stand-in for the start-up entry of the device-data SDK that `app.device.DeviceReporter` calls
// (outside code under obfuscated names that no registry serves: `r.e.a.c.e_2.b(config)`). It keeps the
// configuration it was started with and sends nothing anywhere.
package r.e.a.c;

public final class e_2 {
    public static volatile r.e.a.b config;

    public static void b(r.e.a.b cfg) {
        config = cfg;
    }
}
