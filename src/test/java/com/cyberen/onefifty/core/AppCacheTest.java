package com.cyberen.onefifty.core;

import com.cyberen.onefifty.AppTestRunner;
import static com.cyberen.onefifty.core.JsonMapperTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;

import com.cyberen.onefifty.core.api.ApiRequest;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.crypto.AesCipher;
import com.cyberen.onefifty.core.dao.gen.GroupChatMessage;
import com.cyberen.onefifty.core.dao.gen.OFChatMessage;
import com.cyberen.onefifty.core.dao.gen.OFChatMessageDao;
import com.cyberen.onefifty.core.dao.gen.OFGroupChatMessageDao;
import com.cyberen.onefifty.core.json.JsonMapper;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class AppCacheTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void requestsSignAsFacebookThenTwitterThenInstagramThenIdWithTheOneSecret() {
        AppCache cache = AppCache.getInstance();
        assertNull(ApiRequest.getUserIdentifier(context));
        assertNull(ApiRequest.getSecretFor(context, null));

        cache.setUid150(context, "100001");
        cache.setSecret150(context, "0123456789abcdefXYZ");
        assertEquals("100001", ApiRequest.getUserIdentifier(context));
        cache.setInstaId(context, "555");
        assertEquals("i555", ApiRequest.getUserIdentifier(context));
        cache.setTwitterId(context, "777");
        assertEquals("t777", ApiRequest.getUserIdentifier(context));
        cache.setFbId(context, "999");
        assertEquals("999", ApiRequest.getUserIdentifier(context));
        assertEquals("0123456789abcdefXYZ", ApiRequest.getSecretFor(context, "999"));
    }

    @Test
    public void chatMessagesAreStoredEncryptedAndReadBack() throws Exception {
        AesCipher.initKey(context);
        AppCache.getInstance().initDatabase(context);
        AppCache.getInstance().getChatMessageDao().insert(JsonMapper.parseMessage(json("{'id':'11','type':'message',"
                + "'contents':'meet at 7','id_chatroom':'7001','id_sender':'100002','id_receiver':'100003',"
                + "'created_at':1500000000000,'read_at':1500000001000,'emoticon':'e1'}")));
        AppCache.getInstance().getGroupChatMessageDao().insert(JsonMapper.parseGroupMessage(json("{'id':'3',"
                + "'id_group_chatroom':'7002','type':'message','contents':'hello all','id_owner':'100004',"
                + "'created_at':1500000002000}")));

        Cursor c = AppCache.getInstance().getChatMessageDao().getDatabase()
                .rawQuery("SELECT CONTENTS FROM OFCHAT_MESSAGE WHERE _id = ?", new String[] {"11"});
        c.moveToFirst();
        byte[] stored = c.getBlob(0);
        c.close();
        assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains("meet at 7"));

        // a new session reads what is in the file
        AppCache.getInstance().getChatMessageDao().getDatabase().close();
        AppCache.getInstance().initDatabase(context);
        OFChatMessage msg = AppCache.getInstance().getChatMessageDao().queryBuilder()
                .where(OFChatMessageDao.Properties.IdChatRoom.eq(7001L)).unique();
        assertEquals("meet at 7", msg.getContentsText());
        assertEquals("", msg.getImageUrlText());
        assertEquals("100002", msg.getIdSender());
        assertEquals("100003", msg.getIdReceiver());
        assertEquals("e1", msg.getEmoticon());
        assertEquals(new Date(1500000000000L), msg.getCreatedAt());

        OFChatMessage again = JsonMapper.parseMessage(json("{'id':'11','contents':'meet at 7','read_at':1500000009000}"));
        assertEquals("a stored read time is kept", new Date(1500000001000L), again.getReadAt());

        GroupChatMessage group = AppCache.getInstance().getGroupChatMessageDao().queryBuilder()
                .where(OFGroupChatMessageDao.Properties.MessageKey.eq("7002|3")).unique();
        assertEquals("hello all", group.getContentsText());
        assertEquals("100004", group.getIdOwner());
        assertEquals(new Date(1500000002000L), group.getCreatedAt());
    }
}
