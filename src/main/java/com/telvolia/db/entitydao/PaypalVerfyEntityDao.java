/*
 * Runs write and lookup operations for PaypalVerify rows through PaypalVerifyDao, keyed by order
 * number.
 */
package com.telvolia.db.entitydao;

import com.telvolia.bean.PaypalVerify;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.db.DBManager;
import com.telvolia.db.basedao.PaypalVerifyDao;

public class PaypalVerfyEntityDao extends BaseEntityDao<PaypalVerifyDao, PaypalVerify, String> {

    @Override
    protected PaypalVerifyDao initEntityDao() {
        return DBManager.newSession().getPaypalVerifyDao();
    }


    @Override
    public void deleteEntityByKey(String key) {
        // Deletes the row whose PAY_PAY_ORDERNO equals the key.
        getEntityDao().deleteByKey(key);
    }

    @Override
    public void replaceEntity(PaypalVerify paypalVerify) {
        // Overwrites any row with the same order number.
        getEntityDao().insertOrReplace(paypalVerify);
    }

    // Inserts only if no row with the same PAY_PAY_ORDERNO exists
    public void queryExistInsert(PaypalVerify paypalVerify) {
        // Unlike replaceEntity, this keeps an existing row unchanged and only inserts when the
        // lookup finds nothing.
        PaypalVerify paypalVerify1 = queryEntityExist("where PAY_PAY_ORDERNO  =?  ", paypalVerify.getPayPayOrderno());
        DebugLog.d("返回的数据 BookEntityDao查询是否存在" + paypalVerify);
        if (paypalVerify1 == null) {
            DebugLog.d("返回的数据 paypal 查询是否存在: 不存在");
            insertEntity(paypalVerify);
        }
    }
}
