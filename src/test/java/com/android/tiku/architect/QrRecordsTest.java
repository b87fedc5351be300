/*
 * Checks that QRSolutionActivity lookups are listed by QrRecordsActivity newest first, with
 * repeats merged and failed lookups left out. Five lookups, including the unknown id 9999 and 5001
 * twice, give three rows in the order 5001, 5004, 5003.
 */
package com.android.tiku.architect;

import android.content.Intent;

import com.android.tiku.architect.activity.QRSolutionActivity;
import com.android.tiku.architect.activity.QrRecordsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class QrRecordsTest extends AppTestCase {

    private void lookUp(long qId) throws Exception {
        QRSolutionActivity act = start(QRSolutionActivity.class, new Intent(app(), QRSolutionActivity.class).putExtra("qId", qId));
        // The wait ends on either outcome, so an unknown id does not stall the test.
        waitFor(() -> text(act).contains("参考解析") || act.findViewById(R.id.rlyt_error_pager).isShown());
    }

    @Test
    public void listsTheLookUpsNewestFirst() throws Exception {
        lookUp(5001);
        lookUp(5003);
        lookUp(9999);
        lookUp(5004);
        lookUp(5001);
        String shown = text(start(QrRecordsActivity.class, new Intent(app(), QrRecordsActivity.class)));
        // 9999 never appears, and 5001 shows once at the top because its second lookup is the
        // newest.
        assertEquals("搜题记录\n\n"
                + "下列各项中，属于企业资产的是（　）。\n"
                + "反映企业财务状况的会计等式是：资产 = ______ + ______。\n"
                + "会计主体一定是法律主体。（　）\n", shown);
    }
}
