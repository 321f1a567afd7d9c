package com.cyberen.onefifty.core;

import com.cyberen.onefifty.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.dao.gen.OFChatMessage;
import com.cyberen.onefifty.core.json.JsonMapper;
import com.cyberen.onefifty.core.model.Comment;
import com.cyberen.onefifty.core.model.Post;
import com.cyberen.onefifty.core.model.User;
import com.google.gson.Gson;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(AppTestRunner.class)
public class JsonMapperTest {

    /** Parsed as ApiRequest.onResponse parses a payload: numbers become Doubles. */
    static Map json(String text) {
        return (Map) new Gson().fromJson(text.replace('\'', '"'), Object.class);
    }

    @Test
    public void idsStayStringsAndDatesAreEpochMillisOrYyyyMMdd() throws Exception {
        User user = JsonMapper.parseUser(json(
                "{'id':'900001','username':'kim','birthdate':'19900115','location':'Seoul, Korea'}"));
        assertEquals("900001", user.getId());
        assertSame(user, AppCache.getInstance().getCachedProfile("900001"));
        assertEquals(new GregorianCalendar(1990, 0, 15).getTime(), user.getBirthDate());
        assertEquals("Seoul", user.getLocation());

        AppCache.getInstance().setCurrentProfile(user);
        try {
            OFChatMessage msg = JsonMapper.parseMessageWith(json("{'id':'42','id_chatroom':'7001',"
                    + "'id_sender':'900001','id_receiver':'900002','created_at':1500000000000,'read_at':'1500000001000'}"), false);
            assertEquals(Long.valueOf(42), msg.getId());
            assertEquals(Long.valueOf(7001), msg.getIdChatRoom());
            assertEquals("900002", msg.getIdReceiver());
            assertTrue("a message from the current profile's id is its own", msg.getIsSended());
            assertEquals(new Date(1500000000000L), msg.getCreatedAt());
            assertEquals(new Date(1500000001000L), msg.getReadAt());
        } finally {
            AppCache.getInstance().setCurrentProfile(null);
        }

        Comment comment = JsonMapper.parseComment(json("{'id':'9','created_at':'0'}"));
        assertNull("0 is no date", comment.getCreatedAt());
        assertNull("id 0 is no comment", JsonMapper.parseComment(json("{'id':'0'}")));
    }

    @Test
    public void anOlderPostAnswerDoesNotOverwriteTheCachedNewerOne() throws Exception {
        Post post = JsonMapper.parsePost(json("{'id':'905001','updated_at':2000,'contents':'new','cnt_likes':5}"));
        assertEquals(905001L, post.getId());

        assertSame(post, JsonMapper.parsePost(json("{'id':'905001','updated_at':1000,'contents':'old'}")));
        assertEquals("new", post.getContent());
        assertEquals(new Date(2000), post.getUpdatedAt());

        JsonMapper.parsePost(json("{'id':'905001','updated_at':3000,'contents':'newer','cnt_likes':3}"));
        assertEquals("newer", post.getContent());
        assertEquals("like counts only grow", Long.valueOf(5), post.getCntLikes());
    }
}
