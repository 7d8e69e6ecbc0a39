// Stand-in for the configuration object of the device-data SDK that `app.device.DeviceReporter` starts
// (outside code under obfuscated names that no registry serves: `r.e.a.b`). Only the fields the app sets.
package r.e.a;

public class b {
    public String a;
    public double b;
    public boolean c;
    public String d;
    public String e;
    public boolean f;
    public boolean g;
    public String h;
}
