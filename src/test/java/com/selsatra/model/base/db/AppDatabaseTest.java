/*
 * Exercises the app's Room database on a fresh instance for each test, and runs every query on the
 * io scheduler through io(). One test covers the message DAO: a repeated insert, read and unread
 * queries, the per-category summary, the read-then-synced flow and a batch delete of 601 ids. The
 * other test watches the unscored-task stream while rows are inserted, updated and deleted.
 */
package com.selsatra.model.base.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selsatra.AppTestCase;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;

/**
 * The app's Room database (AppDatabase.getInstance(), off the main thread as the app uses it): the push
 * message table and the QC institution score task table.
 */
public class AppDatabaseTest extends AppTestCase {

    /**
     * The message type written into every test message; loadLocalUnReadMessage is queried with
     * this same type.
     */
    private static final int TYPE = 101;

    private AppDatabase database;

    @Before
    public void freshDatabase() {
        // as on logout (SettingActivity): the next getInstance() opens an empty database
        AppDatabase.destroyDatabase();
        // The field is reassigned before each test, so every DAO used below belongs to the empty
        // database.
        database = AppDatabase.getInstance();
    }

    @Test
    public void messagesKeepTheirReadStateAndSumUpPerCategory() {
        MessageDao dao = database.getMessageDao();
        io(() -> {
            dao.insertMessageAlone(message(1, 1, "B1", 1000, false));
            dao.insertMessageAlone(message(2, 1, "B1", 3000, false));
            dao.insertMessageAlone(message(3, 1, "B2", 2000, true));
            dao.insertMessageAlone(message(4, 2, "B3", 4000, false));
            // Message 2 is inserted a second time unchanged; the id lists below expect sId 2 only
            // once.
            dao.insertMessageAlone(message(2, 1, "B1", 3000, false));
            return null;
        });
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L), sorted(io(dao::loadAllMsgSidList)));
        // Messages 1, 2 and 4 are unread, while 3 was inserted read; restricting to category 1
        // leaves 1 and 2.
        assertEquals(Arrays.asList(1L, 2L, 4L), sorted(io(() -> dao.loadAllUnReadMsgSidList(false))));
        assertEquals(Arrays.asList(1L, 2L), sorted(io(() -> dao.loadMsgSidByCategoryList(false, 1))));
        // Message 4 has the largest date, 4000, so it is the last message.
        assertEquals(4L, io(dao::getLastMessage).getSId());
        // B1 has unread messages 1 (date 1000) and 2 (date 3000); the newer one, 2, is expected.
        assertEquals(2L, dao.loadLocalUnReadMessage("B1", TYPE).subscribeOn(Schedulers.io()).blockingGet().getSId());
        assertNull("B2's only message is read", dao.loadLocalUnReadMessage("B2", TYPE).subscribeOn(Schedulers.io()).blockingGet());

        List<MessageTable> summary = dao.classifyMessageByCategory().subscribeOn(Schedulers.io()).blockingGet();
        // Sorted by category, so index 0 is category 1 (messages 1 to 3) and index 1 is category 2
        // (message 4).
        Collections.sort(summary, (a, b) -> a.getCategory() - b.getCategory());
        assertEquals(2, summary.size());
        // Category 1 counts two unread messages (1 and 2), and its date is 3000, the newest among
        // messages 1 to 3.
        assertEquals(2, summary.get(0).getUnReadCount());
        assertEquals(3000, summary.get(0).getDate());
        assertEquals(1, summary.get(1).getUnReadCount());

        // read on the device, then reported to the server
        io(() -> {
            // Marks 1 and 2 read but not synced, so they appear in loadUnSyncList. Message 3 was
            // inserted already synced, and message 4 is still unread, so neither of them appears.
            dao.updateReadStatus(Arrays.asList(1L, 2L), true, false);
            return null;
        });
        assertEquals(Arrays.asList(1L, 2L), sorted(io(dao::loadUnSyncList)));
        io(() -> {
            // Feeding the unsynced ids back with synced true empties the list, as after a
            // successful report to the server.
            dao.updateReadStatus(dao.loadUnSyncList(), true, true);
            return null;
        });
        assertTrue(io(dao::loadUnSyncList).isEmpty());

        // a delete of more ids than one statement binds
        List<Long> ids = new ArrayList<>();
        io(() -> {
            // Inserts 600 rows, ids 100 to 699, inside one transaction; with id 1 added, the
            // delete receives 601 ids.
            database.runInTransaction(() -> {
                for (long id = 100; id < 700; id++) {
                    dao.insertMessageAlone(message(id, 3, "B4", id, false));
                    ids.add(id);
                }
            });
            // Id 1 is an older row outside the batch, so after the delete only 2, 3 and 4 remain.
            ids.add(1L);
            dao.deleteMsgBySIDs(ids);
            return null;
        });
        assertEquals(Arrays.asList(2L, 3L, 4L), sorted(io(dao::loadAllMsgSidList)));
    }

    @Test
    public void unscoredTasksFollowTheirState() {
        InstScoreTaskDao dao = database.getInstScoreTaskDao();
        // A copy-on-write list, because emissions are added on an io thread while the test thread
        // reads the list.
        List<List<InstScoreTaskEntity>> seen = new CopyOnWriteArrayList<>();
        Disposable watching = dao.getAllUnScoredTasksByRx().subscribeOn(Schedulers.io()).subscribe(seen::add);
        try {
            io(() -> {
                dao.insert(Arrays.asList(task("c1", 10), task("c2", 0), task("c3", 20)));
                return null;
            });
            // The stream must settle on two rows. With states 10, 0 and 20, that leaves out c3
            // with state 20; setting c1 to 20 below drops c1 as well.
            waitFor(() -> !seen.isEmpty() && seen.get(seen.size() - 1).size() == 2);

            InstScoreTaskEntity c1 = dao.getInstScoreTaskEntityByTaskChildId("c1").subscribeOn(Schedulers.io()).blockingGet();
            // A positive _id after the insert shows that the database assigned the row id.
            assertTrue(c1.get_id() > 0);
            c1.setState(20);
            dao.update(c1).subscribeOn(Schedulers.io()).blockingAwait();
            waitFor(() -> seen.get(seen.size() - 1).size() == 1);
            assertEquals("c2", seen.get(seen.size() - 1).get(0).getTaskChildId());
            assertEquals(Integer.valueOf(20), dao.getInstScoreTaskEntityByTaskChildId("c1").subscribeOn(Schedulers.io()).blockingGet().getState());
            // An unknown child id gives null from blockingGet, so the lookup completes without a
            // value instead of failing.
            assertNull(dao.getInstScoreTaskEntityByTaskChildId("none").subscribeOn(Schedulers.io()).blockingGet());

            io(() -> {
                dao.deleteListData(dao.getAllScoreTasks());
                return null;
            });
            assertTrue(io(dao::getAllScoreTasks).isEmpty());
        } finally {
            // Disposing stops the Room observation, so emissions do not continue after the test.
            watching.dispose();
        }
    }

    /**
     * readSynced is set equal to read, so a message inserted as read counts as already reported.
     */
    private static MessageTable message(long sId, int category, String businessId, long date, boolean read) {
        MessageTable message = new MessageTable();
        message.setSId(sId);
        message.setCategory(category);
        message.setType(TYPE);
        message.setBusinessId(businessId);
        message.setDate(date);
        message.setRead(read);
        message.setReadSynced(read);
        message.setContent("message " + sId);
        return message;
    }

    private static InstScoreTaskEntity task(String childId, int state) {
        InstScoreTaskEntity task = new InstScoreTaskEntity();
        task.setTaskMainId("main");
        task.setTaskChildId(childId);
        task.setState(state);
        return task;
    }

    /** Room refuses queries on the main thread; the app runs them on its io threads. */
    private static <T> T io(Callable<T> work) {
        // The result is wrapped in a one-element list because an RxJava Single cannot emit null,
        // and several callables here return null.
        return Single.fromCallable(() -> {
            T result = work.call();
            return Collections.singletonList(result);
        }).subscribeOn(Schedulers.io()).blockingGet().get(0);
    }

    /**
     * Sorts a copy, because the tests do not rely on the order the DAO returns.
     */
    private static List<Long> sorted(List<Long> ids) {
        List<Long> copy = new ArrayList<>(ids);
        Collections.sort(copy);
        return copy;
    }
}
