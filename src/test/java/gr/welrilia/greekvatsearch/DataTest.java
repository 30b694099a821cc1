/*
 * Exercises both DAOs directly against the shared database, which AppTestBase empties before each
 * test. The CompanyResult test shows that a second insert with the same VAT number replaces the
 * row. It also shows that update and delete match on the VAT number alone, and that updating an
 * absent number adds nothing. The VatNumber test runs the same insert, update and delete round for
 * a single number.
 */
package gr.welrilia.greekvatsearch;

import gr.welrilia.greekvatsearch.data.AppDatabase;
import gr.welrilia.greekvatsearch.data.CompanyResult;
import gr.welrilia.greekvatsearch.data.CompanyResultDao;
import gr.welrilia.greekvatsearch.data.VatNumber;
import gr.welrilia.greekvatsearch.data.VatNumberDao;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class DataTest extends AppTestBase {

    private static CompanyResult result(String vatNumber, String text) {
        CompanyResult result = new CompanyResult();
        result.vatNumber = vatNumber;
        result.result = text;
        return result;
    }

    @Test
    public void companyResultsInsertReplacingUpdateDeleteAndLoad() {
        // getAppDatabase returns its cached instance whichever context it is given.
        assertSame(AppDatabase.getAppDatabase(app), AppDatabase.getAppDatabase(app.getApplicationContext()));
        CompanyResultDao dao = AppDatabase.getAppDatabase(app).companyResultDao();
        dao.insertCompanyResult(result("094014201", "first"));
        dao.insertCompanyResult(result("997643121", "other"));
        // Same key as the first insert, so the table keeps two rows, with 094014201 now holding
        // "replaced".
        dao.insertCompanyResult(result("094014201", "replaced"));
        assertEquals(2, dao.loadAllCompanyResults().length);

        dao.updateCompanyResult(result("997643121", "updated"));
        // 800123456 was never stored, so this update changes nothing and the count below stays at
        // one.
        dao.updateCompanyResult(result("800123456", "not stored"));
        // The row is found by its VAT number; the null result text plays no part.
        dao.deleteCompanyResult(result("094014201", null));
        CompanyResult[] all = dao.loadAllCompanyResults();
        assertEquals(1, all.length);
        assertEquals("997643121", all[0].vatNumber);
        assertEquals("updated", all[0].result);
    }

    @Test
    public void vatNumbersInsertReplacingUpdateDeleteAndLoad() {
        VatNumberDao dao = AppDatabase.getAppDatabase(app).vatNumberDao();
        VatNumber number = new VatNumber();
        number.vatNumber = "094014201";
        dao.insertVatNumber(number);
        dao.insertVatNumber(number);
        dao.updateVatNumber(number);
        assertEquals(1, dao.loadAllVatNumbers().length);
        assertEquals("094014201", dao.loadAllVatNumbers()[0].vatNumber);
        dao.deleteVatNumber(number);
        assertEquals(0, dao.loadAllVatNumbers().length);
    }
}
