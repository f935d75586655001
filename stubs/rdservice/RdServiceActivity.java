// Stand-in for the fingerprint device's RD service app (Mantra/Morpho, a device): answers the UIDAI intents
// in.gov.uidai.rdservice.fp.INFO (DEVICE_INFO and RD_SERVICE_INFO XML) and .CAPTURE (PID_DATA XML) at once,
// as a connected, registered device with a finger on it would.
package rdservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

public class RdServiceActivity extends Activity {

    static final String DEVICE_INFO = "<DeviceInfo dpId=\"MANTRA.MSIPL\" rdsId=\"RENESAS.MANTRA.001\" rdsVer=\"1.0.8\" mi=\"MFS100\" mc=\"MIIEGDCCAwCgAwIBAgIEAQ\" dc=\"a1b2c3d4-0000-4e5f-9abc-1234567890ab\">"
            + "<additional_info><Param name=\"srno\" value=\"2150523\"/><Param name=\"sysid\" value=\"ROBO0001\"/><Param name=\"ts\" value=\"2026-01-01T10:00:00+05:30\"/></additional_info></DeviceInfo>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent answer = new Intent();
        if ("in.gov.uidai.rdservice.fp.CAPTURE".equals(getIntent().getAction())) {
            String options = getIntent().getStringExtra("PID_OPTIONS");
            if (options == null || !options.contains("<PidOptions")) {
                answer.putExtra("PID_DATA", "<PidData><Resp errCode=\"710\" errInfo=\"Invalid PID options\"/></PidData>");
            } else {
                String stamp = String.valueOf(System.currentTimeMillis());
                answer.putExtra("PID_DATA", "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" nmPoints=\"38\" qScore=\"74\"/>"
                        + DEVICE_INFO
                        + "<Skey ci=\"20291231\">" + encode("session-" + stamp) + "</Skey>"
                        + "<Hmac>" + encode("hmac-" + stamp) + "</Hmac>"
                        + "<Data type=\"X\">" + encode("pid-block-" + stamp) + "</Data></PidData>");
            }
        } else {
            answer.putExtra("DEVICE_INFO", DEVICE_INFO);
            answer.putExtra("RD_SERVICE_INFO", "<RDService status=\"READY\" info=\"Mantra Authentication Vendor Device Manager\">"
                    + "<Interface id=\"CAPTURE\" path=\"in.gov.uidai.rdservice.fp.CAPTURE\"/><Interface id=\"DEVICEINFO\" path=\"in.gov.uidai.rdservice.fp.INFO\"/></RDService>");
        }
        setResult(RESULT_OK, answer);
        finish();
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }
}
