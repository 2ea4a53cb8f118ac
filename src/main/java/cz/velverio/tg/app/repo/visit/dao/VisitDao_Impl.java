/*
 * Reads and writes the visit and visit_card tables as Visit, VisitCard and VisitCardWithVisits
 * objects for the VisitDao interface, using Room's SQLite driver API. The constructor builds nine
 * adapters. Each pairs one fixed SQL statement with a bind method that copies entity fields into
 * numbered parameters. Every card-with-visits read makes two passes over the card rows: the first
 * collects card server ids, loadVisitsByCardServerId fills one visit list per id with a single IN
 * query, and the second pairs each card with its list. All work goes through the RoomDatabase in
 * __db, run blocking, suspending, or as LiveData and Flow queries that rerun on table changes.
 */
package cz.velverio.tg.app.repo.visit.dao;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import cz.velverio.tg.app.main.visits.model.PersonType;
import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao;
import cz.velverio.tg.app.repo.visit.dto.VisitorDto;
import cz.velverio.tg.app.repo.visit.entity.Visit;
import cz.velverio.tg.app.repo.visit.entity.VisitCard;
import cz.velverio.tg.app.repo.visit.entity.VisitCardWithVisits;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements VisitDao. Each DAO method hands a lambda to DBUtil, FlowUtil or the invalidation
 * tracker, and that caller supplies the SQLiteConnection, so no method here opens or keeps a
 * connection of its own.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VisitDao_Impl implements VisitDao {
  // Database behind every statement. The boolean flags passed with it to DBUtil say whether a call
  // is read-only and whether it runs inside a transaction.
  private final RoomDatabase __db;

  // Single-visit insert used by insertVisit and insertVisitSuspending. On a key or constraint
  // conflict the ABORT clause makes the statement fail and leaves the stored row untouched.
  private final EntityInsertAdapter<Visit> __insertAdapterOfVisit;

  // Single-card insert used by insertVisitCard and insertVisitCardSuspending. As with visits, a
  // conflict makes the statement fail instead of overwriting.
  private final EntityInsertAdapter<VisitCard> __insertAdapterOfVisitCard;

  // Bulk visit writer for insertAllVisits. It binds exactly like the plain insert, but with INSERT
  // OR REPLACE, so a conflicting stored row is removed and the new one written in its place.
  private final EntityInsertAdapter<Visit> __upsertAdapterOfVisit;

  // Bulk card writer for insertAllVisitCards. On a conflict it replaces the stored card rather
  // than failing.
  private final EntityInsertAdapter<VisitCard> __upsertAdapterOfVisitCard;

  // Deletes a visit matched only on its local id. Every other field of the passed object is
  // ignored.
  private final EntityDeleteOrUpdateAdapter<Visit> __deleteAdapterOfVisit;

  // Deletes a card matched only on server_id. This statement names no other table.
  private final EntityDeleteOrUpdateAdapter<VisitCard> __deleteAdapterOfVisitCard;

  // Rewrites a card's columns for the row with the same server_id as the object.
  private final EntityDeleteOrUpdateAdapter<VisitCard> __updateAdapterOfVisitCard;

  // Rewrites all 30 visit columns for the row with the same local id as the object.
  private final EntityDeleteOrUpdateAdapter<Visit> __updateAdapterOfVisit;

  // Builds all nine adapters once, so methods only pick an adapter and call it. Each anonymous
  // subclass supplies its SQL and how to bind one entity. The adapter base class prepares and
  // steps the statement.
  public VisitDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfVisit = new EntityInsertAdapter<Visit>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Visit entity) {
        // Nullable boxed fields bind NULL explicitly, because unboxing a null Long into bindLong
        // would throw NullPointerException. Parameter numbers 1 to 30 must stay aligned with the
        // column list in createQuery below.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        // server_id may be NULL, for example for a visit that exists only locally so far.
        // getVisitByServerId can never find such a row.
        if (entity.getServerId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getServerId());
        }
        // visit_card_server_id, version, check_in_occurred and expected_check_out are bound
        // without a null check. A value is written for each of them every time.
        statement.bindLong(3, entity.getVisitCardServerId());
        if (entity.getQueuedAt() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getQueuedAt());
        }
        // PersonType is stored as its constant name, so PERSON is written as the text PERSON. A
        // null type would make the switch in the helper throw NullPointerException before anything
        // is written.
        statement.bindText(5, __PersonType_enumToString(entity.get_type()));
        statement.bindLong(6, entity.getVersion());
        if (entity.getName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getName());
        }
        if (entity.getLicensePlate() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getLicensePlate());
        }
        if (entity.getCompany() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getCompany());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getEmail());
        }
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getPhoneNumber());
        }
        // Entry and return weights are Integer on the entity but are bound through bindLong. The
        // stored value is the int widened to 64 bits.
        if (entity.getEntryWeight() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getEntryWeight());
        }
        if (entity.getReturnWeight() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getReturnWeight());
        }
        if (entity.getIdNumber() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getIdNumber());
        }
        statement.bindLong(15, entity.getCheckInOccurred());
        if (entity.getCheckOutOccurred() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getCheckOutOccurred());
        }
        if (entity.getCheckOutSubmitted() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getCheckOutSubmitted());
        }
        statement.bindLong(18, entity.getExpectedCheckOut());
        if (entity.getPersonId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getPersonId());
        }
        if (entity.getHostFirstName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getHostFirstName());
        }
        if (entity.getHostLastName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getHostLastName());
        }
        if (entity.getDocumentType() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getDocumentType());
        }
        if (entity.getDocumentNumber() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getDocumentNumber());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getCountry());
        }
        if (entity.getNationality() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getNationality());
        }
        if (entity.getDateOfBirth() == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getDateOfBirth());
        }
        if (entity.getDateOfExpiration() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getDateOfExpiration());
        }
        if (entity.getNote() == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entity.getNote());
        }
        // The embedded visitor is flattened into the firstName and lastName columns. A null
        // visitor and a visitor with both names null write the same two NULLs, and both read back
        // as a null visitor.
        final VisitorDto _tmpVisitor = entity.getVisitor();
        if (_tmpVisitor != null) {
          if (_tmpVisitor.getFirstName() == null) {
            statement.bindNull(29);
          } else {
            statement.bindText(29, _tmpVisitor.getFirstName());
          }
          if (_tmpVisitor.getLastName() == null) {
            statement.bindNull(30);
          } else {
            statement.bindText(30, _tmpVisitor.getLastName());
          }
        } else {
          statement.bindNull(29);
          statement.bindNull(30);
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Thirty placeholders in the same order as the binds above. Adding a column means
        // extending this list, the bind method, the other two visit adapters and every read
        // mapping.
        return "INSERT OR ABORT INTO `visit` (`id`,`server_id`,`visit_card_server_id`,`queued_at`,`_type`,`version`,`name`,`license_plate`,`company`,`email`,`phone_number`,`entry_weight`,`return_weight`,`id_number`,`check_in_occurred`,`check_out_occurred`,`check_out_submitted`,`expected_check_out`,`person_id`,`host_first_name`,`host_last_name`,`document_type`,`document_number`,`country`,`nationality`,`date_of_birth`,`date_of_expiration`,`note`,`firstName`,`lastName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__insertAdapterOfVisitCard = new EntityInsertAdapter<VisitCard>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final VisitCard entity) {
        // server_id is bound as a plain long, so it always has a value. It is the key that every
        // card delete, update and lookup matches on.
        statement.bindLong(1, entity.getServerId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        // tag_id may be NULL. A card without a tag can never be found by getVisitCardByTagId,
        // since the equality test there never matches NULL.
        if (entity.getTagId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTagId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `visit_card` (`server_id`,`name`,`tag_id`) VALUES (?,?,?)";
      }
    };
    this.__upsertAdapterOfVisit = new EntityInsertAdapter<Visit>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Visit entity) {
        // Binding is the same as in __insertAdapterOfVisit. A change to visit fields has to be
        // made in this adapter, the plain insert and the update adapter alike.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getServerId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getServerId());
        }
        statement.bindLong(3, entity.getVisitCardServerId());
        if (entity.getQueuedAt() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getQueuedAt());
        }
        // Same enum-to-text conversion as the plain insert. A stored PersonType can then be read
        // back only while its name matches the reader's switch.
        statement.bindText(5, __PersonType_enumToString(entity.get_type()));
        statement.bindLong(6, entity.getVersion());
        if (entity.getName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getName());
        }
        if (entity.getLicensePlate() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getLicensePlate());
        }
        if (entity.getCompany() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getCompany());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getEmail());
        }
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getPhoneNumber());
        }
        if (entity.getEntryWeight() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getEntryWeight());
        }
        if (entity.getReturnWeight() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getReturnWeight());
        }
        if (entity.getIdNumber() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getIdNumber());
        }
        statement.bindLong(15, entity.getCheckInOccurred());
        if (entity.getCheckOutOccurred() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getCheckOutOccurred());
        }
        if (entity.getCheckOutSubmitted() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getCheckOutSubmitted());
        }
        statement.bindLong(18, entity.getExpectedCheckOut());
        if (entity.getPersonId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getPersonId());
        }
        if (entity.getHostFirstName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getHostFirstName());
        }
        if (entity.getHostLastName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getHostLastName());
        }
        if (entity.getDocumentType() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getDocumentType());
        }
        if (entity.getDocumentNumber() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getDocumentNumber());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getCountry());
        }
        if (entity.getNationality() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getNationality());
        }
        if (entity.getDateOfBirth() == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getDateOfBirth());
        }
        if (entity.getDateOfExpiration() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getDateOfExpiration());
        }
        if (entity.getNote() == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entity.getNote());
        }
        // As in the plain insert, a missing visitor leaves both name columns NULL.
        final VisitorDto _tmpVisitor = entity.getVisitor();
        if (_tmpVisitor != null) {
          if (_tmpVisitor.getFirstName() == null) {
            statement.bindNull(29);
          } else {
            statement.bindText(29, _tmpVisitor.getFirstName());
          }
          if (_tmpVisitor.getLastName() == null) {
            statement.bindNull(30);
          } else {
            statement.bindText(30, _tmpVisitor.getLastName());
          }
        } else {
          statement.bindNull(29);
          statement.bindNull(30);
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE removes any stored row that conflicts on a unique or primary key before
        // inserting. Fields are not merged: if a visit with id 12 already exists, writing a new
        // id-12 visit with a null note leaves note NULL.
        return "INSERT OR REPLACE INTO `visit` (`id`,`server_id`,`visit_card_server_id`,`queued_at`,`_type`,`version`,`name`,`license_plate`,`company`,`email`,`phone_number`,`entry_weight`,`return_weight`,`id_number`,`check_in_occurred`,`check_out_occurred`,`check_out_submitted`,`expected_check_out`,`person_id`,`host_first_name`,`host_last_name`,`document_type`,`document_number`,`country`,`nationality`,`date_of_birth`,`date_of_expiration`,`note`,`firstName`,`lastName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__upsertAdapterOfVisitCard = new EntityInsertAdapter<VisitCard>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final VisitCard entity) {
        // Same binding as the plain card insert; only the conflict clause in the query differs.
        statement.bindLong(1, entity.getServerId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getTagId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTagId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // A conflicting card row is replaced wholesale, so a null name or tag_id in the new object
        // clears the stored value.
        return "INSERT OR REPLACE INTO `visit_card` (`server_id`,`name`,`tag_id`) VALUES (?,?,?)";
      }
    };
    this.__deleteAdapterOfVisit = new EntityDeleteOrUpdateAdapter<Visit>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Visit entity) {
        // With a null id, the WHERE clause compares id = NULL, which matches no row, so deleting
        // an unsaved visit changes nothing.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `visit` WHERE `id` = ?";
      }
    };
    this.__deleteAdapterOfVisitCard = new EntityDeleteOrUpdateAdapter<VisitCard>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final VisitCard entity) {
        // Only the server id is bound, so name and tag_id play no part in choosing the row.
        statement.bindLong(1, entity.getServerId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `visit_card` WHERE `server_id` = ?";
      }
    };
    this.__updateAdapterOfVisitCard = new EntityDeleteOrUpdateAdapter<VisitCard>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final VisitCard entity) {
        // Parameter 1 sets server_id and parameter 4 selects the row, both from the same getter.
        // This update therefore never moves a card to another server id; it only rewrites name and
        // tag_id in place.
        statement.bindLong(1, entity.getServerId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getTagId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTagId());
        }
        statement.bindLong(4, entity.getServerId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // When no row has this server_id, the update changes nothing and raises no error. A
        // constraint violation makes it fail through the ABORT clause.
        return "UPDATE OR ABORT `visit_card` SET `server_id` = ?,`name` = ?,`tag_id` = ? WHERE `server_id` = ?";
      }
    };
    this.__updateAdapterOfVisit = new EntityDeleteOrUpdateAdapter<Visit>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Visit entity) {
        // Parameters 1 to 30 follow the insert column order. Parameter 31 repeats the id for the
        // WHERE clause.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getServerId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getServerId());
        }
        // A visit can be moved to another card here, since visit_card_server_id is among the
        // columns rewritten.
        statement.bindLong(3, entity.getVisitCardServerId());
        if (entity.getQueuedAt() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getQueuedAt());
        }
        statement.bindText(5, __PersonType_enumToString(entity.get_type()));
        statement.bindLong(6, entity.getVersion());
        if (entity.getName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getName());
        }
        if (entity.getLicensePlate() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getLicensePlate());
        }
        if (entity.getCompany() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getCompany());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getEmail());
        }
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getPhoneNumber());
        }
        if (entity.getEntryWeight() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getEntryWeight());
        }
        if (entity.getReturnWeight() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getReturnWeight());
        }
        if (entity.getIdNumber() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getIdNumber());
        }
        statement.bindLong(15, entity.getCheckInOccurred());
        if (entity.getCheckOutOccurred() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getCheckOutOccurred());
        }
        if (entity.getCheckOutSubmitted() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getCheckOutSubmitted());
        }
        statement.bindLong(18, entity.getExpectedCheckOut());
        if (entity.getPersonId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getPersonId());
        }
        if (entity.getHostFirstName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getHostFirstName());
        }
        if (entity.getHostLastName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getHostLastName());
        }
        if (entity.getDocumentType() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getDocumentType());
        }
        if (entity.getDocumentNumber() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getDocumentNumber());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getCountry());
        }
        if (entity.getNationality() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getNationality());
        }
        if (entity.getDateOfBirth() == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getDateOfBirth());
        }
        if (entity.getDateOfExpiration() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getDateOfExpiration());
        }
        if (entity.getNote() == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entity.getNote());
        }
        final VisitorDto _tmpVisitor = entity.getVisitor();
        if (_tmpVisitor != null) {
          if (_tmpVisitor.getFirstName() == null) {
            statement.bindNull(29);
          } else {
            statement.bindText(29, _tmpVisitor.getFirstName());
          }
          if (_tmpVisitor.getLastName() == null) {
            statement.bindNull(30);
          } else {
            statement.bindText(30, _tmpVisitor.getLastName());
          }
        } else {
          statement.bindNull(29);
          statement.bindNull(30);
        }
        // A null id makes the WHERE clause id = NULL, so updating a visit that has no local id
        // matches no row.
        if (entity.getId() == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, entity.getId());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `visit` SET `id` = ?,`server_id` = ?,`visit_card_server_id` = ?,`queued_at` = ?,`_type` = ?,`version` = ?,`name` = ?,`license_plate` = ?,`company` = ?,`email` = ?,`phone_number` = ?,`entry_weight` = ?,`return_weight` = ?,`id_number` = ?,`check_in_occurred` = ?,`check_out_occurred` = ?,`check_out_submitted` = ?,`expected_check_out` = ?,`person_id` = ?,`host_first_name` = ?,`host_last_name` = ?,`document_type` = ?,`document_number` = ?,`country` = ?,`nationality` = ?,`date_of_birth` = ?,`date_of_expiration` = ?,`note` = ?,`firstName` = ?,`lastName` = ? WHERE `id` = ?";
      }
    };
  }

  // Turns a PersonType into the text kept in _type. These strings must stay equal to the ones
  // __PersonType_stringToEnum accepts, or rows written here stop loading.
  @NonNull
  private static String __PersonType_enumToString(@NonNull final PersonType _value) {
    switch (_value) {
      case PERSON:
      return "PERSON";
      case EXPLICIT:
      return "EXPLICIT";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of the helper above, applied to every visit row read. Any _type text other than PERSON
  // or EXPLICIT throws IllegalArgumentException, which aborts the whole query instead of skipping
  // the row. Matching is case sensitive, so the text person fails.
  @NonNull
  private static PersonType __PersonType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "PERSON":
      return PersonType.PERSON;
      case "EXPLICIT":
      return PersonType.EXPLICIT;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Blocking write in a transaction that empties visit_card. The flags false and true mark it as
  // not read-only and transactional, so the calling thread waits until the statement has run.
  @Override
  public void deleteAllVisitCards() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM visit_card";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // step() executes the DELETE. Its boolean result is ignored because a DELETE returns no
        // rows. The finally block closes the statement even when execution throws.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Blocking, transactional removal of every visit row. It takes the same path as
  // deleteAllVisitCards, only against the other table.
  @Override
  public void deleteAllVisits() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM visit";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Suspending delete by local id through __deleteAdapterOfVisit. The affected-row count from
  // handle is dropped and Unit is returned, so the caller cannot tell whether a row existed.
  @Override
  public Object deleteVisit(final Visit visit, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapterOfVisit.handle(_connection, visit);
      return Unit.INSTANCE;
    }, $completion);
  }

  // The SQL is built before the database lambda because the placeholder count depends only on the
  // list size; three ids give IN (?,?,?). An empty list gives IN (), which SQLite accepts and
  // which matches nothing.
  @Override
  public Object deleteVisitByServerId(final List<Long> serverIds,
      final Continuation<? super Unit> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM visit WHERE server_id IN (");
    final int _inputSize = serverIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        for (Long _item : serverIds) {
          // A null element binds NULL. server_id IN (NULL) is never true in SQL, so null entries
          // delete nothing while the other ids still apply.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // One step runs the whole DELETE for all bound ids at once, inside the transaction set up
        // by the true flag.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Suspending delete of one card, matched on its server_id by __deleteAdapterOfVisitCard. The row
  // count is discarded, as in deleteVisit.
  @Override
  public Object deleteVisitCard(final VisitCard visitCard,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapterOfVisitCard.handle(_connection, visitCard);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Same placeholder-building pattern as deleteVisitByServerId, applied to visit_card. Duplicate
  // ids are harmless because IN only tests membership.
  @Override
  public Object deleteVisitCardByServerId(final List<Long> visitCardServerIds,
      final Continuation<? super Unit> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM visit_card WHERE server_id IN (");
    final int _inputSize = visitCardServerIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        for (Long _item : visitCardServerIds) {
          // A null element binds NULL, which matches no card.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // LiveData from the invalidation tracker. The query lambda reruns whenever the visit table
  // changes while observed, and the false argument runs it outside a transaction. Only visit is
  // watched, so card changes do not trigger a reload.
  @Override
  public LiveData getAll() {
    return __db.getInvalidationTracker().createLiveData(new String[] {"visit"}, false, (_connection) -> {
      final String _sql = "SELECT * FROM visit";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column indexes are looked up by name once per run. getColumnIndexOrThrow fails before
        // any row is read if the result lacks an expected column.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        final int _columnIndexOfVisitCardServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "visit_card_server_id");
        final int _columnIndexOfQueuedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "queued_at");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_type");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfLicensePlate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "license_plate");
        final int _columnIndexOfCompany = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "company");
        final int _columnIndexOfEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email");
        final int _columnIndexOfPhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone_number");
        final int _columnIndexOfEntryWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entry_weight");
        final int _columnIndexOfReturnWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "return_weight");
        final int _columnIndexOfIdNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_number");
        final int _columnIndexOfCheckInOccurred = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "check_in_occurred");
        final int _columnIndexOfCheckOutOccurred = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "check_out_occurred");
        final int _columnIndexOfCheckOutSubmitted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "check_out_submitted");
        final int _columnIndexOfExpectedCheckOut = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expected_check_out");
        final int _columnIndexOfPersonId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "person_id");
        final int _columnIndexOfHostFirstName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "host_first_name");
        final int _columnIndexOfHostLastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "host_last_name");
        final int _columnIndexOfDocumentType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "document_type");
        final int _columnIndexOfDocumentNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "document_number");
        final int _columnIndexOfCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country");
        final int _columnIndexOfNationality = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nationality");
        final int _columnIndexOfDateOfBirth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_of_birth");
        final int _columnIndexOfDateOfExpiration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_of_expiration");
        final int _columnIndexOfNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "note");
        final int _columnIndexOfFirstName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstName");
        final int _columnIndexOfLastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastName");
        final List<Visit> _result = new ArrayList<Visit>();
        // Each step() moves to the next row and returns false after the last one, so an empty
        // table yields an empty array.
        while (_stmt.step()) {
          final VisitorDto _tmpVisitor;
          final Long _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId);
          }
          final Long _tmpServerId;
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null;
          } else {
            _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
          }
          final long _tmpVisitCardServerId;
          // Read without an isNull check. getLong on a NULL column yields 0 in SQLite, so such a
          // row would get card id 0.
          _tmpVisitCardServerId = _stmt.getLong(_columnIndexOfVisitCardServerId);
          final Long _tmpQueuedAt;
          if (_stmt.isNull(_columnIndexOfQueuedAt)) {
            _tmpQueuedAt = null;
          } else {
            _tmpQueuedAt = _stmt.getLong(_columnIndexOfQueuedAt);
          }
          final PersonType _tmpType;
          // An unknown _type text throws here and ends the whole load, so one bad row empties this
          // read.
          _tmpType = __PersonType_stringToEnum(_stmt.getText(_columnIndexOfType));
          final long _tmpVersion;
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpLicensePlate;
          if (_stmt.isNull(_columnIndexOfLicensePlate)) {
            _tmpLicensePlate = null;
          } else {
            _tmpLicensePlate = _stmt.getText(_columnIndexOfLicensePlate);
          }
          final String _tmpCompany;
          if (_stmt.isNull(_columnIndexOfCompany)) {
            _tmpCompany = null;
          } else {
            _tmpCompany = _stmt.getText(_columnIndexOfCompany);
          }
          final String _tmpEmail;
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail);
          }
          final String _tmpPhoneNumber;
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null;
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber);
          }
          final Integer _tmpEntryWeight;
          if (_stmt.isNull(_columnIndexOfEntryWeight)) {
            _tmpEntryWeight = null;
          } else {
            // Stored as a 64-bit integer but narrowed to int. A value outside the int range wraps,
            // so 2147483648 would come back as -2147483648.
            _tmpEntryWeight = (int) (_stmt.getLong(_columnIndexOfEntryWeight));
          }
          final Integer _tmpReturnWeight;
          if (_stmt.isNull(_columnIndexOfReturnWeight)) {
            _tmpReturnWeight = null;
          } else {
            _tmpReturnWeight = (int) (_stmt.getLong(_columnIndexOfReturnWeight));
          }
          final String _tmpIdNumber;
          if (_stmt.isNull(_columnIndexOfIdNumber)) {
            _tmpIdNumber = null;
          } else {
            _tmpIdNumber = _stmt.getText(_columnIndexOfIdNumber);
          }
          final long _tmpCheckInOccurred;
          _tmpCheckInOccurred = _stmt.getLong(_columnIndexOfCheckInOccurred);
          final Long _tmpCheckOutOccurred;
          if (_stmt.isNull(_columnIndexOfCheckOutOccurred)) {
            _tmpCheckOutOccurred = null;
          } else {
            _tmpCheckOutOccurred = _stmt.getLong(_columnIndexOfCheckOutOccurred);
          }
          final Long _tmpCheckOutSubmitted;
          if (_stmt.isNull(_columnIndexOfCheckOutSubmitted)) {
            _tmpCheckOutSubmitted = null;
          } else {
            _tmpCheckOutSubmitted = _stmt.getLong(_columnIndexOfCheckOutSubmitted);
          }
          final long _tmpExpectedCheckOut;
          _tmpExpectedCheckOut = _stmt.getLong(_columnIndexOfExpectedCheckOut);
          final Long _tmpPersonId;
          if (_stmt.isNull(_columnIndexOfPersonId)) {
            _tmpPersonId = null;
          } else {
            _tmpPersonId = _stmt.getLong(_columnIndexOfPersonId);
          }
          final String _tmpHostFirstName;
          if (_stmt.isNull(_columnIndexOfHostFirstName)) {
            _tmpHostFirstName = null;
          } else {
            _tmpHostFirstName = _stmt.getText(_columnIndexOfHostFirstName);
          }
          final String _tmpHostLastName;
          if (_stmt.isNull(_columnIndexOfHostLastName)) {
            _tmpHostLastName = null;
          } else {
            _tmpHostLastName = _stmt.getText(_columnIndexOfHostLastName);
          }
          final String _tmpDocumentType;
          if (_stmt.isNull(_columnIndexOfDocumentType)) {
            _tmpDocumentType = null;
          } else {
            _tmpDocumentType = _stmt.getText(_columnIndexOfDocumentType);
          }
          final String _tmpDocumentNumber;
          if (_stmt.isNull(_columnIndexOfDocumentNumber)) {
            _tmpDocumentNumber = null;
          } else {
            _tmpDocumentNumber = _stmt.getText(_columnIndexOfDocumentNumber);
          }
          final String _tmpCountry;
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry);
          }
          final String _tmpNationality;
          if (_stmt.isNull(_columnIndexOfNationality)) {
            _tmpNationality = null;
          } else {
            _tmpNationality = _stmt.getText(_columnIndexOfNationality);
          }
          final String _tmpDateOfBirth;
          if (_stmt.isNull(_columnIndexOfDateOfBirth)) {
            _tmpDateOfBirth = null;
          } else {
            _tmpDateOfBirth = _stmt.getText(_columnIndexOfDateOfBirth);
          }
          final String _tmpDateOfExpiration;
          if (_stmt.isNull(_columnIndexOfDateOfExpiration)) {
            _tmpDateOfExpiration = null;
          } else {
            _tmpDateOfExpiration = _stmt.getText(_columnIndexOfDateOfExpiration);
          }
          final String _tmpNote;
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null;
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote);
          }
          // A visitor object is created only if at least one name column is non-null. For example,
          // firstName NULL with lastName set gives a VisitorDto with a null first name, while both
          // NULL give a null visitor.
          if (_stmt.isNull(_columnIndexOfFirstName) && _stmt.isNull(_columnIndexOfLastName)) {
            _tmpVisitor = null;
          } else {
            final String _tmpFirstName;
            if (_stmt.isNull(_columnIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _stmt.getText(_columnIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_stmt.isNull(_columnIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _stmt.getText(_columnIndexOfLastName);
            }
            _tmpVisitor = new VisitorDto(_tmpFirstName, _tmpLastName);
          }
          // Arguments follow the Visit constructor, which takes the visitor seventh. The table
          // order differs, with firstName and lastName last, so positions here are not column
          // positions.
          _result.add(new Visit(_tmpId,_tmpServerId,_tmpVisitCardServerId,_tmpQueuedAt,_tmpType,_tmpVersion,_tmpVisitor,_tmpName,_tmpLicensePlate,_tmpCompany,_tmpEmail,_tmpPhoneNumber,_tmpEntryWeight,_tmpReturnWeight,_tmpIdNumber,_tmpCheckInOccurred,_tmpCheckOutOccurred,_tmpCheckOutSubmitted,_tmpExpectedCheckOut,_tmpPersonId,_tmpHostFirstName,_tmpHostLastName,_tmpDocumentType,_tmpDocumentNumber,_tmpCountry,_tmpNationality,_tmpDateOfBirth,_tmpDateOfExpiration,_tmpNote));
        }
        // The list is copied into an array, so the LiveData value is a Visit[] even though the
        // return type is raw.
        return _result.toArray(new Visit[0]);
      } finally {
        _stmt.close();
      }
    });
  }

  // Blocking read-only query run inside a transaction. The card rows and the visit rows loaded for
  // them therefore come from one consistent state of the database.
  @Override
  public List<VisitCardWithVisits> getAllVisitCardsWithVisits() {
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      final String _sql = "SELECT * FROM visit_card";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfTagId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tag_id");
        // Maps each card server id to the list that will hold its visits. For example, cards 5 and
        // 7 give {5: [], 7: []}; after loading, visits with card id 5 fill the first list and card
        // 7 keeps an empty, non-null list.
        final LongSparseArray<ArrayList<Visit>> _collectionVisits = new LongSparseArray<ArrayList<Visit>>();
        while (_stmt.step()) {
          final long _tmpKey;
          _tmpKey = _stmt.getLong(_columnIndexOfServerId);
          // containsKey keeps the first list if the same server id appears twice, so duplicate
          // rows share one list.
          if (!_collectionVisits.containsKey(_tmpKey)) {
            _collectionVisits.put(_tmpKey, new ArrayList<Visit>());
          }
        }
        // reset rewinds the statement so the second pass reads the same rows again from the first
        // one. Bound values are kept, so the second pass uses the same parameters.
        _stmt.reset();
        // Runs before the second pass so that each VisitCardWithVisits is built with its list
        // already filled. Visits whose card id is not among the keys are never fetched.
        loadVisitsByCardServerId(_connection, _collectionVisits);
        final List<VisitCardWithVisits> _result = new ArrayList<VisitCardWithVisits>();
        // Second pass over the same rows, now building one result per card row in query order.
        while (_stmt.step()) {
          final VisitCardWithVisits _item;
          final VisitCard _tmpVisitCard;
          final long _tmpServerId;
          _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpTagId;
          if (_stmt.isNull(_columnIndexOfTagId)) {
            _tmpTagId = null;
          } else {
            _tmpTagId = _stmt.getText(_columnIndexOfTagId);
          }
          _tmpVisitCard = new VisitCard(_tmpServerId,_tmpName,_tmpTagId);
          final ArrayList<Visit> _tmpVisitsCollection;
          final long _tmpKey_1;
          // The key is re-read from the current row. It equals _tmpServerId and finds the list
          // from the first pass, because both passes run in the same transaction.
          _tmpKey_1 = _stmt.getLong(_columnIndexOfServerId);
          _tmpVisitsCollection = _collectionVisits.get(_tmpKey_1);
          _item = new VisitCardWithVisits(_tmpVisitCard,_tmpVisitsCollection);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object getAllVisitCardsWithVisitsSuspending(final Continuation<? super List<VisitCardWithVisits>> $completion) {
    // This follows the same two-pass read as getAllVisitCardsWithVisits, but it suspends the
    // caller instead of blocking it.
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final String _sql = "SELECT * FROM visit_card";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfTagId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tag_id");
        final LongSparseArray<ArrayList<Visit>> _collectionVisits = new LongSparseArray<ArrayList<Visit>>();
        while (_stmt.step()) {
          final long _tmpKey;
          _tmpKey = _stmt.getLong(_columnIndexOfServerId);
          if (!_collectionVisits.containsKey(_tmpKey)) {
            _collectionVisits.put(_tmpKey, new ArrayList<Visit>());
          }
        }
        // As in the blocking variant, the statement is rewound after collecting keys. The visit
        // lists are filled before any card object is built.
        _stmt.reset();
        loadVisitsByCardServerId(_connection, _collectionVisits);
        final List<VisitCardWithVisits> _result = new ArrayList<VisitCardWithVisits>();
        while (_stmt.step()) {
          final VisitCardWithVisits _item;
          final VisitCard _tmpVisitCard;
          final long _tmpServerId;
          _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpTagId;
          if (_stmt.isNull(_columnIndexOfTagId)) {
            _tmpTagId = null;
          } else {
            _tmpTagId = _stmt.getText(_columnIndexOfTagId);
          }
          _tmpVisitCard = new VisitCard(_tmpServerId,_tmpName,_tmpTagId);
          final ArrayList<Visit> _tmpVisitsCollection;
          final long _tmpKey_1;
          _tmpKey_1 = _stmt.getLong(_columnIndexOfServerId);
          // Looks up the list filled by loadVisitsByCardServerId for this card. A card with no
          // visits gets the empty list from the first pass.
          _tmpVisitsCollection = _collectionVisits.get(_tmpKey_1);
          _item = new VisitCardWithVisits(_tmpVisitCard,_tmpVisitsCollection);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Same two-pass read, with cards sorted by name ascending. In SQLite's ascending order, cards
  // with a NULL name come first. The sort applies only to cards; visits inside each list are in
  // whatever order the IN query returns them.
  @Override
  public Object getAllVisitCardsWithVisitsOrderByName(
      final Continuation<? super List<VisitCardWithVisits>> $completion) {
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final String _sql = "SELECT * FROM visit_card ORDER BY name ASC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfTagId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tag_id");
        final LongSparseArray<ArrayList<Visit>> _collectionVisits = new LongSparseArray<ArrayList<Visit>>();
        while (_stmt.step()) {
          final long _tmpKey;
          _tmpKey = _stmt.getLong(_columnIndexOfServerId);
          if (!_collectionVisits.containsKey(_tmpKey)) {
            _collectionVisits.put(_tmpKey, new ArrayList<Visit>());
          }
        }
        // Rewinding keeps the ORDER BY, so the second pass sees the cards in the same sorted order
        // as the first.
        _stmt.reset();
        loadVisitsByCardServerId(_connection, _collectionVisits);
        final List<VisitCardWithVisits> _result = new ArrayList<VisitCardWithVisits>();
        while (_stmt.step()) {
          final VisitCardWithVisits _item;
          final VisitCard _tmpVisitCard;
          final long _tmpServerId;
          _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpTagId;
          if (_stmt.isNull(_columnIndexOfTagId)) {
            _tmpTagId = null;
          } else {
            _tmpTagId = _stmt.getText(_columnIndexOfTagId);
          }
          _tmpVisitCard = new VisitCard(_tmpServerId,_tmpName,_tmpTagId);
          final ArrayList<Visit> _tmpVisitsCollection;
          final long _tmpKey_1;
          _tmpKey_1 = _stmt.getLong(_columnIndexOfServerId);
          _tmpVisitsCollection = _collectionVisits.get(_tmpKey_1);
          _item = new VisitCardWithVisits(_tmpVisitCard,_tmpVisitsCollection);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Flow that reruns the two-pass query whenever visit or visit_card changes. Both tables are
  // watched because the result mixes rows from both, so editing a single visit also emits a fresh
  // list. The true flag runs each run inside a transaction.
  @Override
  public Flow<List<VisitCardWithVisits>> getAllFlow() {
    return FlowUtil.createFlow(__db, true, new String[] {"visit",
        "visit_card"}, (_connection) -> {
      final String _sql = "SELECT * FROM visit_card";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfTagId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tag_id");
        final LongSparseArray<ArrayList<Visit>> _collectionVisits = new LongSparseArray<ArrayList<Visit>>();
        while (_stmt.step()) {
          final long _tmpKey;
          _tmpKey = _stmt.getLong(_columnIndexOfServerId);
          if (!_collectionVisits.containsKey(_tmpKey)) {
            _collectionVisits.put(_tmpKey, new ArrayList<Visit>());
          }
        }
        // Rewind before loading visits, as in every card read; without it the second loop would
        // find no rows.
        _stmt.reset();
        loadVisitsByCardServerId(_connection, _collectionVisits);
        final List<VisitCardWithVisits> _result = new ArrayList<VisitCardWithVisits>();
        while (_stmt.step()) {
          final VisitCardWithVisits _item;
          final VisitCard _tmpVisitCard;
          final long _tmpServerId;
          _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpTagId;
          if (_stmt.isNull(_columnIndexOfTagId)) {
            _tmpTagId = null;
          } else {
            _tmpTagId = _stmt.getText(_columnIndexOfTagId);
          }
          _tmpVisitCard = new VisitCard(_tmpServerId,_tmpName,_tmpTagId);
          final ArrayList<Visit> _tmpVisitsCollection;
          final long _tmpKey_1;
          _tmpKey_1 = _stmt.getLong(_columnIndexOfServerId);
          // Each emitted card gets the list built during this run. A later run builds new lists
          // rather than updating earlier ones.
          _tmpVisitsCollection = _collectionVisits.get(_tmpKey_1);
          _item = new VisitCardWithVisits(_tmpVisitCard,_tmpVisitsCollection);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Blocking single-row read, read-only and outside a transaction. It returns null when no visit
  // has that local id.
  @Override
  public Visit getByLocalId(final long localVisitId) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM visit WHERE id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The single parameter is bound before the column lookups. Both affect only this prepared
        // statement, so the order between them does not matter.
        _stmt.bindLong(_argIndex, localVisitId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        final int _columnIndexOfVisitCardServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "visit_card_server_id");
        final int _columnIndexOfQueuedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "queued_at");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_type");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfLicensePlate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "license_plate");
        final int _columnIndexOfCompany = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "company");
        final int _columnIndexOfEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email");
        final int _columnIndexOfPhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone_number");
        final int _columnIndexOfEntryWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entry_weight");
        final int _columnIndexOfReturnWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "return_weight");
        final int _columnIndexOfIdNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_number");
        final int _columnIndexOfCheckInOccurred = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "check_in_occurred");
        final int _columnIndexOfCheckOutOccurred = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "check_out_occurred");
        final int _columnIndexOfCheckOutSubmitted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "check_out_submitted");
        final int _columnIndexOfExpectedCheckOut = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expected_check_out");
        final int _columnIndexOfPersonId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "person_id");
        final int _columnIndexOfHostFirstName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "host_first_name");
        final int _columnIndexOfHostLastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "host_last_name");
        final int _columnIndexOfDocumentType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "document_type");
        final int _columnIndexOfDocumentNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "document_number");
        final int _columnIndexOfCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country");
        final int _columnIndexOfNationality = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nationality");
        final int _columnIndexOfDateOfBirth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_of_birth");
        final int _columnIndexOfDateOfExpiration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_of_expiration");
        final int _columnIndexOfNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "note");
        final int _columnIndexOfFirstName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstName");
        final int _columnIndexOfLastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastName");
        final Visit _result;
        // Only the first row is mapped. If step() returns false, the result is null rather than an
        // exception.
        if (_stmt.step()) {
          final VisitorDto _tmpVisitor;
          final Long _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId);
          }
          final Long _tmpServerId;
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null;
          } else {
            _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
          }
          final long _tmpVisitCardServerId;
          _tmpVisitCardServerId = _stmt.getLong(_columnIndexOfVisitCardServerId);
          final Long _tmpQueuedAt;
          if (_stmt.isNull(_columnIndexOfQueuedAt)) {
            _tmpQueuedAt = null;
          } else {
            _tmpQueuedAt = _stmt.getLong(_columnIndexOfQueuedAt);
          }
          final PersonType _tmpType;
          // Unknown _type text throws here, so getByLocalId fails instead of returning a partial
          // Visit.
          _tmpType = __PersonType_stringToEnum(_stmt.getText(_columnIndexOfType));
          final long _tmpVersion;
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion);
          final String _tmpName_1;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName_1 = null;
          } else {
            _tmpName_1 = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpLicensePlate;
          if (_stmt.isNull(_columnIndexOfLicensePlate)) {
            _tmpLicensePlate = null;
          } else {
            _tmpLicensePlate = _stmt.getText(_columnIndexOfLicensePlate);
          }
          final String _tmpCompany;
          if (_stmt.isNull(_columnIndexOfCompany)) {
            _tmpCompany = null;
          } else {
            _tmpCompany = _stmt.getText(_columnIndexOfCompany);
          }
          final String _tmpEmail;
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail);
          }
          final String _tmpPhoneNumber;
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null;
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber);
          }
          final Integer _tmpEntryWeight;
          if (_stmt.isNull(_columnIndexOfEntryWeight)) {
            _tmpEntryWeight = null;
          } else {
            // Same int narrowing as in getAll; a stored value outside the int range wraps around.
            _tmpEntryWeight = (int) (_stmt.getLong(_columnIndexOfEntryWeight));
          }
          final Integer _tmpReturnWeight;
          if (_stmt.isNull(_columnIndexOfReturnWeight)) {
            _tmpReturnWeight = null;
          } else {
            _tmpReturnWeight = (int) (_stmt.getLong(_columnIndexOfReturnWeight));
          }
          final String _tmpIdNumber;
          if (_stmt.isNull(_columnIndexOfIdNumber)) {
            _tmpIdNumber = null;
          } else {
            _tmpIdNumber = _stmt.getText(_columnIndexOfIdNumber);
          }
          final long _tmpCheckInOccurred;
          _tmpCheckInOccurred = _stmt.getLong(_columnIndexOfCheckInOccurred);
          final Long _tmpCheckOutOccurred;
          if (_stmt.isNull(_columnIndexOfCheckOutOccurred)) {
            _tmpCheckOutOccurred = null;
          } else {
            _tmpCheckOutOccurred = _stmt.getLong(_columnIndexOfCheckOutOccurred);
          }
          final Long _tmpCheckOutSubmitted;
          if (_stmt.isNull(_columnIndexOfCheckOutSubmitted)) {
            _tmpCheckOutSubmitted = null;
          } else {
            _tmpCheckOutSubmitted = _stmt.getLong(_columnIndexOfCheckOutSubmitted);
          }
          final long _tmpExpectedCheckOut;
          _tmpExpectedCheckOut = _stmt.getLong(_columnIndexOfExpectedCheckOut);
          final Long _tmpPersonId;
          if (_stmt.isNull(_columnIndexOfPersonId)) {
            _tmpPersonId = null;
          } else {
            _tmpPersonId = _stmt.getLong(_columnIndexOfPersonId);
          }
          final String _tmpHostFirstName;
          if (_stmt.isNull(_columnIndexOfHostFirstName)) {
            _tmpHostFirstName = null;
          } else {
            _tmpHostFirstName = _stmt.getText(_columnIndexOfHostFirstName);
          }
          final String _tmpHostLastName;
          if (_stmt.isNull(_columnIndexOfHostLastName)) {
            _tmpHostLastName = null;
          } else {
            _tmpHostLastName = _stmt.getText(_columnIndexOfHostLastName);
          }
          final String _tmpDocumentType;
          if (_stmt.isNull(_columnIndexOfDocumentType)) {
            _tmpDocumentType = null;
          } else {
            _tmpDocumentType = _stmt.getText(_columnIndexOfDocumentType);
          }
          final String _tmpDocumentNumber;
          if (_stmt.isNull(_columnIndexOfDocumentNumber)) {
            _tmpDocumentNumber = null;
          } else {
            _tmpDocumentNumber = _stmt.getText(_columnIndexOfDocumentNumber);
          }
          final String _tmpCountry;
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry);
          }
          final String _tmpNationality;
          if (_stmt.isNull(_columnIndexOfNationality)) {
            _tmpNationality = null;
          } else {
            _tmpNationality = _stmt.getText(_columnIndexOfNationality);
          }
          final String _tmpDateOfBirth;
          if (_stmt.isNull(_columnIndexOfDateOfBirth)) {
            _tmpDateOfBirth = null;
          } else {
            _tmpDateOfBirth = _stmt.getText(_columnIndexOfDateOfBirth);
          }
          final String _tmpDateOfExpiration;
          if (_stmt.isNull(_columnIndexOfDateOfExpiration)) {
            _tmpDateOfExpiration = null;
          } else {
            _tmpDateOfExpiration = _stmt.getText(_columnIndexOfDateOfExpiration);
          }
          final String _tmpNote;
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null;
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote);
          }
          // Visitor is null only when both name columns are NULL; otherwise a VisitorDto is built
          // with whichever names are present.
          if (_stmt.isNull(_columnIndexOfFirstName) && _stmt.isNull(_columnIndexOfLastName)) {
            _tmpVisitor = null;
          } else {
            final String _tmpFirstName;
            if (_stmt.isNull(_columnIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _stmt.getText(_columnIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_stmt.isNull(_columnIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _stmt.getText(_columnIndexOfLastName);
            }
            _tmpVisitor = new VisitorDto(_tmpFirstName, _tmpLastName);
          }
          _result = new Visit(_tmpId,_tmpServerId,_tmpVisitCardServerId,_tmpQueuedAt,_tmpType,_tmpVersion,_tmpVisitor,_tmpName_1,_tmpLicensePlate,_tmpCompany,_tmpEmail,_tmpPhoneNumber,_tmpEntryWeight,_tmpReturnWeight,_tmpIdNumber,_tmpCheckInOccurred,_tmpCheckOutOccurred,_tmpCheckOutSubmitted,_tmpExpectedCheckOut,_tmpPersonId,_tmpHostFirstName,_tmpHostLastName,_tmpDocumentType,_tmpDocumentNumber,_tmpCountry,_tmpNationality,_tmpDateOfBirth,_tmpDateOfExpiration,_tmpNote);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Same mapping as getByLocalId, but matched on server_id. Rows whose server_id is NULL never
  // match. If several visits share a server id, only the first row returned is mapped, and the
  // query does not fix which one that is.
  @Override
  public Visit getVisitByServerId(final long serverId) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM visit WHERE server_id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // serverId is a primitive long, so NULL can never be bound and unsynced visits are out of
        // reach here.
        _stmt.bindLong(_argIndex, serverId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        final int _columnIndexOfVisitCardServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "visit_card_server_id");
        final int _columnIndexOfQueuedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "queued_at");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_type");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfLicensePlate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "license_plate");
        final int _columnIndexOfCompany = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "company");
        final int _columnIndexOfEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email");
        final int _columnIndexOfPhoneNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone_number");
        final int _columnIndexOfEntryWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "entry_weight");
        final int _columnIndexOfReturnWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "return_weight");
        final int _columnIndexOfIdNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_number");
        final int _columnIndexOfCheckInOccurred = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "check_in_occurred");
        final int _columnIndexOfCheckOutOccurred = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "check_out_occurred");
        final int _columnIndexOfCheckOutSubmitted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "check_out_submitted");
        final int _columnIndexOfExpectedCheckOut = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expected_check_out");
        final int _columnIndexOfPersonId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "person_id");
        final int _columnIndexOfHostFirstName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "host_first_name");
        final int _columnIndexOfHostLastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "host_last_name");
        final int _columnIndexOfDocumentType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "document_type");
        final int _columnIndexOfDocumentNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "document_number");
        final int _columnIndexOfCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country");
        final int _columnIndexOfNationality = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nationality");
        final int _columnIndexOfDateOfBirth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_of_birth");
        final int _columnIndexOfDateOfExpiration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_of_expiration");
        final int _columnIndexOfNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "note");
        final int _columnIndexOfFirstName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstName");
        final int _columnIndexOfLastName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastName");
        final Visit _result;
        // No matching row leaves the result null.
        if (_stmt.step()) {
          final VisitorDto _tmpVisitor;
          final Long _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId);
          }
          final Long _tmpServerId;
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null;
          } else {
            _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
          }
          final long _tmpVisitCardServerId;
          _tmpVisitCardServerId = _stmt.getLong(_columnIndexOfVisitCardServerId);
          final Long _tmpQueuedAt;
          if (_stmt.isNull(_columnIndexOfQueuedAt)) {
            _tmpQueuedAt = null;
          } else {
            _tmpQueuedAt = _stmt.getLong(_columnIndexOfQueuedAt);
          }
          final PersonType _tmpType;
          _tmpType = __PersonType_stringToEnum(_stmt.getText(_columnIndexOfType));
          final long _tmpVersion;
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpLicensePlate;
          if (_stmt.isNull(_columnIndexOfLicensePlate)) {
            _tmpLicensePlate = null;
          } else {
            _tmpLicensePlate = _stmt.getText(_columnIndexOfLicensePlate);
          }
          final String _tmpCompany;
          if (_stmt.isNull(_columnIndexOfCompany)) {
            _tmpCompany = null;
          } else {
            _tmpCompany = _stmt.getText(_columnIndexOfCompany);
          }
          final String _tmpEmail;
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail);
          }
          final String _tmpPhoneNumber;
          if (_stmt.isNull(_columnIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null;
          } else {
            _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber);
          }
          final Integer _tmpEntryWeight;
          if (_stmt.isNull(_columnIndexOfEntryWeight)) {
            _tmpEntryWeight = null;
          } else {
            _tmpEntryWeight = (int) (_stmt.getLong(_columnIndexOfEntryWeight));
          }
          final Integer _tmpReturnWeight;
          if (_stmt.isNull(_columnIndexOfReturnWeight)) {
            _tmpReturnWeight = null;
          } else {
            _tmpReturnWeight = (int) (_stmt.getLong(_columnIndexOfReturnWeight));
          }
          final String _tmpIdNumber;
          if (_stmt.isNull(_columnIndexOfIdNumber)) {
            _tmpIdNumber = null;
          } else {
            _tmpIdNumber = _stmt.getText(_columnIndexOfIdNumber);
          }
          final long _tmpCheckInOccurred;
          _tmpCheckInOccurred = _stmt.getLong(_columnIndexOfCheckInOccurred);
          final Long _tmpCheckOutOccurred;
          if (_stmt.isNull(_columnIndexOfCheckOutOccurred)) {
            _tmpCheckOutOccurred = null;
          } else {
            _tmpCheckOutOccurred = _stmt.getLong(_columnIndexOfCheckOutOccurred);
          }
          final Long _tmpCheckOutSubmitted;
          if (_stmt.isNull(_columnIndexOfCheckOutSubmitted)) {
            _tmpCheckOutSubmitted = null;
          } else {
            _tmpCheckOutSubmitted = _stmt.getLong(_columnIndexOfCheckOutSubmitted);
          }
          final long _tmpExpectedCheckOut;
          _tmpExpectedCheckOut = _stmt.getLong(_columnIndexOfExpectedCheckOut);
          final Long _tmpPersonId;
          if (_stmt.isNull(_columnIndexOfPersonId)) {
            _tmpPersonId = null;
          } else {
            _tmpPersonId = _stmt.getLong(_columnIndexOfPersonId);
          }
          final String _tmpHostFirstName;
          if (_stmt.isNull(_columnIndexOfHostFirstName)) {
            _tmpHostFirstName = null;
          } else {
            _tmpHostFirstName = _stmt.getText(_columnIndexOfHostFirstName);
          }
          final String _tmpHostLastName;
          if (_stmt.isNull(_columnIndexOfHostLastName)) {
            _tmpHostLastName = null;
          } else {
            _tmpHostLastName = _stmt.getText(_columnIndexOfHostLastName);
          }
          final String _tmpDocumentType;
          if (_stmt.isNull(_columnIndexOfDocumentType)) {
            _tmpDocumentType = null;
          } else {
            _tmpDocumentType = _stmt.getText(_columnIndexOfDocumentType);
          }
          final String _tmpDocumentNumber;
          if (_stmt.isNull(_columnIndexOfDocumentNumber)) {
            _tmpDocumentNumber = null;
          } else {
            _tmpDocumentNumber = _stmt.getText(_columnIndexOfDocumentNumber);
          }
          final String _tmpCountry;
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry);
          }
          final String _tmpNationality;
          if (_stmt.isNull(_columnIndexOfNationality)) {
            _tmpNationality = null;
          } else {
            _tmpNationality = _stmt.getText(_columnIndexOfNationality);
          }
          final String _tmpDateOfBirth;
          if (_stmt.isNull(_columnIndexOfDateOfBirth)) {
            _tmpDateOfBirth = null;
          } else {
            _tmpDateOfBirth = _stmt.getText(_columnIndexOfDateOfBirth);
          }
          final String _tmpDateOfExpiration;
          if (_stmt.isNull(_columnIndexOfDateOfExpiration)) {
            _tmpDateOfExpiration = null;
          } else {
            _tmpDateOfExpiration = _stmt.getText(_columnIndexOfDateOfExpiration);
          }
          final String _tmpNote;
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null;
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote);
          }
          if (_stmt.isNull(_columnIndexOfFirstName) && _stmt.isNull(_columnIndexOfLastName)) {
            _tmpVisitor = null;
          } else {
            final String _tmpFirstName;
            if (_stmt.isNull(_columnIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _stmt.getText(_columnIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_stmt.isNull(_columnIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _stmt.getText(_columnIndexOfLastName);
            }
            _tmpVisitor = new VisitorDto(_tmpFirstName, _tmpLastName);
          }
          _result = new Visit(_tmpId,_tmpServerId,_tmpVisitCardServerId,_tmpQueuedAt,_tmpType,_tmpVersion,_tmpVisitor,_tmpName,_tmpLicensePlate,_tmpCompany,_tmpEmail,_tmpPhoneNumber,_tmpEntryWeight,_tmpReturnWeight,_tmpIdNumber,_tmpCheckInOccurred,_tmpCheckOutOccurred,_tmpCheckOutSubmitted,_tmpExpectedCheckOut,_tmpPersonId,_tmpHostFirstName,_tmpHostLastName,_tmpDocumentType,_tmpDocumentNumber,_tmpCountry,_tmpNationality,_tmpDateOfBirth,_tmpDateOfExpiration,_tmpNote);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Fetches one card with its visits, read inside a transaction. The first pass still walks every
  // matching row to collect keys, and reset lets the later step() return the first row again.
  @Override
  public VisitCardWithVisits getVisitCardByServerId(final long visitCardServerId) {
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      final String _sql = "SELECT * FROM visit_card WHERE server_id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, visitCardServerId);
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfTagId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tag_id");
        final LongSparseArray<ArrayList<Visit>> _collectionVisits = new LongSparseArray<ArrayList<Visit>>();
        while (_stmt.step()) {
          final long _tmpKey;
          _tmpKey = _stmt.getLong(_columnIndexOfServerId);
          if (!_collectionVisits.containsKey(_tmpKey)) {
            _collectionVisits.put(_tmpKey, new ArrayList<Visit>());
          }
        }
        // Rewinding keeps the bound server id, so the second step() re-reads the same matching
        // row.
        _stmt.reset();
        loadVisitsByCardServerId(_connection, _collectionVisits);
        final VisitCardWithVisits _result;
        // With no matching card, the visit loader received an empty map and returned at once, and
        // the method returns null.
        if (_stmt.step()) {
          final VisitCard _tmpVisitCard;
          final long _tmpServerId;
          _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpTagId;
          if (_stmt.isNull(_columnIndexOfTagId)) {
            _tmpTagId = null;
          } else {
            _tmpTagId = _stmt.getText(_columnIndexOfTagId);
          }
          _tmpVisitCard = new VisitCard(_tmpServerId,_tmpName,_tmpTagId);
          final ArrayList<Visit> _tmpVisitsCollection;
          final long _tmpKey_1;
          _tmpKey_1 = _stmt.getLong(_columnIndexOfServerId);
          _tmpVisitsCollection = _collectionVisits.get(_tmpKey_1);
          _result = new VisitCardWithVisits(_tmpVisitCard,_tmpVisitsCollection);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Suspending lookup by tag. A null tagId binds NULL, and tag_id = NULL is never true, so a null
  // tag always yields null rather than a card with no tag.
  @Override
  public Object getVisitCardByTagId(final String tagId,
      final Continuation<? super VisitCardWithVisits> $completion) {
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final String _sql = "SELECT * FROM visit_card WHERE tag_id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (tagId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, tagId);
        }
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfTagId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tag_id");
        // Keys are collected from every card carrying this tag, so visits are loaded for all of
        // them even though only one card is returned.
        final LongSparseArray<ArrayList<Visit>> _collectionVisits = new LongSparseArray<ArrayList<Visit>>();
        while (_stmt.step()) {
          final long _tmpKey;
          _tmpKey = _stmt.getLong(_columnIndexOfServerId);
          if (!_collectionVisits.containsKey(_tmpKey)) {
            _collectionVisits.put(_tmpKey, new ArrayList<Visit>());
          }
        }
        _stmt.reset();
        loadVisitsByCardServerId(_connection, _collectionVisits);
        final VisitCardWithVisits _result;
        // Only the first matching row becomes the result. When several cards share a tag, the
        // query does not fix which one comes first.
        if (_stmt.step()) {
          final VisitCard _tmpVisitCard;
          final long _tmpServerId;
          _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpTagId;
          if (_stmt.isNull(_columnIndexOfTagId)) {
            _tmpTagId = null;
          } else {
            _tmpTagId = _stmt.getText(_columnIndexOfTagId);
          }
          _tmpVisitCard = new VisitCard(_tmpServerId,_tmpName,_tmpTagId);
          final ArrayList<Visit> _tmpVisitsCollection;
          final long _tmpKey_1;
          _tmpKey_1 = _stmt.getLong(_columnIndexOfServerId);
          _tmpVisitsCollection = _collectionVisits.get(_tmpKey_1);
          _result = new VisitCardWithVisits(_tmpVisitCard,_tmpVisitsCollection);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns each visit_card row as a VisitCard with server id, name and tag id, without loading
  // visits. It is read-only, suspending and outside a transaction; an empty table gives an empty
  // list.
  @Override
  public Object getVisitCardIds(final Continuation<? super List<VisitCard>> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM visit_card";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfTagId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tag_id");
        final List<VisitCard> _result = new ArrayList<VisitCard>();
        while (_stmt.step()) {
          final VisitCard _item;
          final long _tmpServerId;
          _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpTagId;
          if (_stmt.isNull(_columnIndexOfTagId)) {
            _tmpTagId = null;
          } else {
            _tmpTagId = _stmt.getText(_columnIndexOfTagId);
          }
          // Plain card objects only. Cards read here carry no visit list, unlike those from the
          // with-visits queries.
          _item = new VisitCard(_tmpServerId,_tmpName,_tmpTagId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Blocking bulk write through the OR REPLACE adapter in one transaction. Conflicting cards are
  // replaced, and if any row fails, the whole batch is rolled back.
  @Override
  public void insertAllVisitCards(final List<VisitCard> visitCards) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __upsertAdapterOfVisitCard.insert(_connection, visitCards);
      return null;
    });
  }

  // Blocking bulk visit write through the OR REPLACE adapter. All rows commit together or none do.
  @Override
  public void insertAllVisits(final List<Visit> visits) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __upsertAdapterOfVisit.insert(_connection, visits);
      return null;
    });
  }

  // Blocking single insert through the OR ABORT adapter. It returns the rowid from
  // insertAndReturnId, and a conflict throws instead of returning a value.
  @Override
  public long insertVisit(final Visit visit) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfVisit.insertAndReturnId(_connection, visit);
    });
  }

  // Suspending form of insertVisit. The rowid reaches the caller boxed as a Long through the
  // continuation.
  @Override
  public Object insertVisitSuspending(final Visit visit, final Continuation<? super Long> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfVisit.insertAndReturnId(_connection, visit);
    }, $completion);
  }

  // Blocking single card insert with OR ABORT. It returns the rowid of the new visit_card row.
  @Override
  public long insertVisitCard(final VisitCard visitCard) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfVisitCard.insertAndReturnId(_connection, visitCard);
    });
  }

  // Suspending form of insertVisitCard with the same conflict behaviour.
  @Override
  public Object insertVisitCardSuspending(final VisitCard visitCard,
      final Continuation<? super Long> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfVisitCard.insertAndReturnId(_connection, visitCard);
    }, $completion);
  }

  // Runs the VisitDao default implementation inside one suspending transaction and hands it the
  // transaction's continuation. Any database work it does through Room therefore commits or rolls
  // back as one unit.
  @Override
  public Object replaceVisitCards(final List<Pair<VisitCard, Visit>> visitCards,
      final Continuation<? super Unit> $completion) {
    return DBUtil.<Unit>performInTransactionSuspending(__db,
        (_cont) -> VisitDao.super.replaceVisitCards(visitCards, _cont), $completion);
  }

  // Cards for a list of server ids, each with its visits. The SQL is built outside the lambda; ids
  // [3, 8] give IN (?,?) bound to 3 and 8. Duplicate ids still return each card once, and null ids
  // bind NULL and match nothing.
  @Override
  public Object selectVisitCardByServerId(final List<Long> serverIds,
      final Continuation<? super List<VisitCardWithVisits>> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM visit_card WHERE server_id IN (");
    final int _inputSize = serverIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        for (Long _listItem : serverIds) {
          if (_listItem == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _listItem);
          }
          _argIndex++;
        }
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfTagId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tag_id");
        // Same key collection as the other card reads. Only cards that actually matched get a
        // list, so unknown ids produce no entry.
        final LongSparseArray<ArrayList<Visit>> _collectionVisits = new LongSparseArray<ArrayList<Visit>>();
        while (_stmt.step()) {
          final long _tmpKey;
          _tmpKey = _stmt.getLong(_columnIndexOfServerId);
          if (!_collectionVisits.containsKey(_tmpKey)) {
            _collectionVisits.put(_tmpKey, new ArrayList<Visit>());
          }
        }
        // Rewinding keeps all bound ids, so the second pass sees the same matching rows.
        _stmt.reset();
        loadVisitsByCardServerId(_connection, _collectionVisits);
        final List<VisitCardWithVisits> _result = new ArrayList<VisitCardWithVisits>();
        while (_stmt.step()) {
          final VisitCardWithVisits _item;
          final VisitCard _tmpVisitCard;
          final long _tmpServerId;
          _tmpServerId = _stmt.getLong(_columnIndexOfServerId);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpTagId;
          if (_stmt.isNull(_columnIndexOfTagId)) {
            _tmpTagId = null;
          } else {
            _tmpTagId = _stmt.getText(_columnIndexOfTagId);
          }
          _tmpVisitCard = new VisitCard(_tmpServerId,_tmpName,_tmpTagId);
          final ArrayList<Visit> _tmpVisitsCollection;
          final long _tmpKey_1;
          _tmpKey_1 = _stmt.getLong(_columnIndexOfServerId);
          // Every key read here was inserted in the first pass, so the lookup finds a list for
          // each card.
          _tmpVisitsCollection = _collectionVisits.get(_tmpKey_1);
          _item = new VisitCardWithVisits(_tmpVisitCard,_tmpVisitsCollection);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Blocking write that sets or clears queued_at for one visit. Passing null stores NULL. A
  // missing local id changes nothing.
  @Override
  public void updateQueuedAt(final long localVisitId, final Long queuedAt) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE visit SET queued_at = ? WHERE id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (queuedAt == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, queuedAt);
        }
        // The id is parameter 2 because the SQL sets the value before naming the row. This is the
        // reverse of the method's parameter order.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, localVisitId);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Runs the VisitDao default implementation of this overload inside a blocking write transaction.
  // Any database work it does through Room therefore commits or rolls back together.
  @Override
  public void updateServerId(final QueueObjectLinkDao queueLinksDao, final long serverId,
      final long localId) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      VisitDao.super.updateServerId(queueLinksDao, serverId, localId);
      return Unit.INSTANCE;
    });
  }

  // Gives the same server_id to every visit whose visit_card_server_id equals the second argument.
  // The match is on the card id, not on the visit's own id, so two visits of one card end up with
  // equal server ids.
  @Override
  public void updateServerIdByVisitCardServerId(final long serverId,
      final long visitCardServerId) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE visit SET server_id = ? WHERE visit_card_server_id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The new value goes to parameter 1 and the card id to parameter 2, following the order of
        // the placeholders in the SQL.
        _stmt.bindLong(_argIndex, serverId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, visitCardServerId);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Suspending full-row update keyed on local id. All 30 columns are rewritten, so a field that is
  // null in the object becomes NULL in the table.
  @Override
  public Object updateVisit(final Visit visit, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfVisit.handle(_connection, visit);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Suspending update that rewrites name and tag_id of the card with the same server_id. Null
  // fields in the object clear the stored values.
  @Override
  public Object updateVisitCard(final VisitCard visitCard,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfVisitCard.handle(_connection, visitCard);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Blocking write that assigns a server id to one visit found by its local id. The first argument
  // is the new value and the second picks the row, matching parameters 1 and 2.
  @Override
  public void updateServerId(final long serverId, final long localVisitId) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE visit SET server_id = ? WHERE id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, serverId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, localVisitId);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Empty because no TypeConverter classes are involved. PersonType is converted by the two
  // private helpers in this class.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills the lists in _map in place. Each visit whose visit_card_server_id is a key of _map is
  // appended to that key's list. It uses the caller's connection, so it runs inside the caller's
  // transaction and statement scope.
  private void loadVisitsByCardServerId(final SQLiteConnection _connection,
      final LongSparseArray<ArrayList<Visit>> _map) {
    // No cards means nothing to load. Returning here also avoids preparing a query with an empty
    // IN list.
    if (_map.isEmpty()) {
      return;
    }
    // Large key sets are fetched in chunks
    if (_map.size() > 999) {
      // The map is split and this method runs again on each smaller map. Any chunk still over 999
      // keys would be split again, so 2,500 keys end up in several IN queries of at most 999
      // placeholders each. The true flag marks the values as collections, so visits are added to
      // the same list objects the callers read.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (_tmpMap) -> {
        loadVisitsByCardServerId(_connection, _tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // The explicit column list fixes each column's position. That is why the reader below uses
    // constant indexes 0 to 29 instead of looking them up by name; the two must change together.
    _stringBuilder.append("SELECT `id`,`server_id`,`visit_card_server_id`,`queued_at`,`_type`,`version`,`name`,`license_plate`,`company`,`email`,`phone_number`,`entry_weight`,`return_weight`,`id_number`,`check_in_occurred`,`check_out_occurred`,`check_out_submitted`,`expected_check_out`,`person_id`,`host_first_name`,`host_last_name`,`document_type`,`document_number`,`country`,`nationality`,`date_of_birth`,`date_of_expiration`,`note`,`firstName`,`lastName` FROM `visit` WHERE `visit_card_server_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Statement preparation and binding happen before the try block; only the reading phase is
    // wrapped by the finally that closes the statement.
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    // Keys are bound in the array's index order, which for LongSparseArray is ascending key order.
    // The IN test does not depend on that order.
    for (int _i = 0; _i < _map.size(); _i++) {
      long _item = _map.keyAt(_i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    try {
      // If the result lacked visit_card_server_id, every list would stay empty and the method
      // would return early. The finally block still closes the statement on that path.
      final int _itemKeyIndex = SQLiteStatementUtil.getColumnIndex(_stmt, "visit_card_server_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions mirror the SELECT list above, so id is column 0 and lastName is column 29.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfServerId = 1;
      final int _cursorIndexOfVisitCardServerId = 2;
      final int _cursorIndexOfQueuedAt = 3;
      final int _cursorIndexOfType = 4;
      final int _cursorIndexOfVersion = 5;
      final int _cursorIndexOfName = 6;
      final int _cursorIndexOfLicensePlate = 7;
      final int _cursorIndexOfCompany = 8;
      final int _cursorIndexOfEmail = 9;
      final int _cursorIndexOfPhoneNumber = 10;
      final int _cursorIndexOfEntryWeight = 11;
      final int _cursorIndexOfReturnWeight = 12;
      final int _cursorIndexOfIdNumber = 13;
      final int _cursorIndexOfCheckInOccurred = 14;
      final int _cursorIndexOfCheckOutOccurred = 15;
      final int _cursorIndexOfCheckOutSubmitted = 16;
      final int _cursorIndexOfExpectedCheckOut = 17;
      final int _cursorIndexOfPersonId = 18;
      final int _cursorIndexOfHostFirstName = 19;
      final int _cursorIndexOfHostLastName = 20;
      final int _cursorIndexOfDocumentType = 21;
      final int _cursorIndexOfDocumentNumber = 22;
      final int _cursorIndexOfCountry = 23;
      final int _cursorIndexOfNationality = 24;
      final int _cursorIndexOfDateOfBirth = 25;
      final int _cursorIndexOfDateOfExpiration = 26;
      final int _cursorIndexOfNote = 27;
      final int _cursorIndexOfFirstName = 28;
      final int _cursorIndexOfLastName = 29;
      while (_stmt.step()) {
        // Finds the owning list by the row's card id. Rows whose id has no list are skipped, so
        // only the requested cards receive visits.
        final ArrayList<Visit> _tmpRelation = _map.get(_stmt.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final VisitorDto _tmpVisitor;
          final Long _tmpId;
          if (_stmt.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getLong(_cursorIndexOfId);
          }
          final Long _tmpServerId;
          if (_stmt.isNull(_cursorIndexOfServerId)) {
            _tmpServerId = null;
          } else {
            _tmpServerId = _stmt.getLong(_cursorIndexOfServerId);
          }
          final long _tmpVisitCardServerId;
          // Read without an isNull check, as in the other readers. A NULL would come back as 0 and
          // would not have matched any key anyway.
          _tmpVisitCardServerId = _stmt.getLong(_cursorIndexOfVisitCardServerId);
          final Long _tmpQueuedAt;
          if (_stmt.isNull(_cursorIndexOfQueuedAt)) {
            _tmpQueuedAt = null;
          } else {
            _tmpQueuedAt = _stmt.getLong(_cursorIndexOfQueuedAt);
          }
          final PersonType _tmpType;
          // An unknown _type text throws here. That fails the outer card query too, because this
          // method runs inside the caller's lambda.
          _tmpType = __PersonType_stringToEnum(_stmt.getText(_cursorIndexOfType));
          final long _tmpVersion;
          _tmpVersion = _stmt.getLong(_cursorIndexOfVersion);
          final String _tmpName;
          if (_stmt.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_cursorIndexOfName);
          }
          final String _tmpLicensePlate;
          if (_stmt.isNull(_cursorIndexOfLicensePlate)) {
            _tmpLicensePlate = null;
          } else {
            _tmpLicensePlate = _stmt.getText(_cursorIndexOfLicensePlate);
          }
          final String _tmpCompany;
          if (_stmt.isNull(_cursorIndexOfCompany)) {
            _tmpCompany = null;
          } else {
            _tmpCompany = _stmt.getText(_cursorIndexOfCompany);
          }
          final String _tmpEmail;
          if (_stmt.isNull(_cursorIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _stmt.getText(_cursorIndexOfEmail);
          }
          final String _tmpPhoneNumber;
          if (_stmt.isNull(_cursorIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null;
          } else {
            _tmpPhoneNumber = _stmt.getText(_cursorIndexOfPhoneNumber);
          }
          final Integer _tmpEntryWeight;
          if (_stmt.isNull(_cursorIndexOfEntryWeight)) {
            _tmpEntryWeight = null;
          } else {
            // Narrowed from 64 bits to int, with the same wraparound for out-of-range values as in
            // the single-visit readers.
            _tmpEntryWeight = (int) (_stmt.getLong(_cursorIndexOfEntryWeight));
          }
          final Integer _tmpReturnWeight;
          if (_stmt.isNull(_cursorIndexOfReturnWeight)) {
            _tmpReturnWeight = null;
          } else {
            _tmpReturnWeight = (int) (_stmt.getLong(_cursorIndexOfReturnWeight));
          }
          final String _tmpIdNumber;
          if (_stmt.isNull(_cursorIndexOfIdNumber)) {
            _tmpIdNumber = null;
          } else {
            _tmpIdNumber = _stmt.getText(_cursorIndexOfIdNumber);
          }
          final long _tmpCheckInOccurred;
          _tmpCheckInOccurred = _stmt.getLong(_cursorIndexOfCheckInOccurred);
          final Long _tmpCheckOutOccurred;
          if (_stmt.isNull(_cursorIndexOfCheckOutOccurred)) {
            _tmpCheckOutOccurred = null;
          } else {
            _tmpCheckOutOccurred = _stmt.getLong(_cursorIndexOfCheckOutOccurred);
          }
          final Long _tmpCheckOutSubmitted;
          if (_stmt.isNull(_cursorIndexOfCheckOutSubmitted)) {
            _tmpCheckOutSubmitted = null;
          } else {
            _tmpCheckOutSubmitted = _stmt.getLong(_cursorIndexOfCheckOutSubmitted);
          }
          final long _tmpExpectedCheckOut;
          _tmpExpectedCheckOut = _stmt.getLong(_cursorIndexOfExpectedCheckOut);
          final Long _tmpPersonId;
          if (_stmt.isNull(_cursorIndexOfPersonId)) {
            _tmpPersonId = null;
          } else {
            _tmpPersonId = _stmt.getLong(_cursorIndexOfPersonId);
          }
          final String _tmpHostFirstName;
          if (_stmt.isNull(_cursorIndexOfHostFirstName)) {
            _tmpHostFirstName = null;
          } else {
            _tmpHostFirstName = _stmt.getText(_cursorIndexOfHostFirstName);
          }
          final String _tmpHostLastName;
          if (_stmt.isNull(_cursorIndexOfHostLastName)) {
            _tmpHostLastName = null;
          } else {
            _tmpHostLastName = _stmt.getText(_cursorIndexOfHostLastName);
          }
          final String _tmpDocumentType;
          if (_stmt.isNull(_cursorIndexOfDocumentType)) {
            _tmpDocumentType = null;
          } else {
            _tmpDocumentType = _stmt.getText(_cursorIndexOfDocumentType);
          }
          final String _tmpDocumentNumber;
          if (_stmt.isNull(_cursorIndexOfDocumentNumber)) {
            _tmpDocumentNumber = null;
          } else {
            _tmpDocumentNumber = _stmt.getText(_cursorIndexOfDocumentNumber);
          }
          final String _tmpCountry;
          if (_stmt.isNull(_cursorIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _stmt.getText(_cursorIndexOfCountry);
          }
          final String _tmpNationality;
          if (_stmt.isNull(_cursorIndexOfNationality)) {
            _tmpNationality = null;
          } else {
            _tmpNationality = _stmt.getText(_cursorIndexOfNationality);
          }
          final String _tmpDateOfBirth;
          if (_stmt.isNull(_cursorIndexOfDateOfBirth)) {
            _tmpDateOfBirth = null;
          } else {
            _tmpDateOfBirth = _stmt.getText(_cursorIndexOfDateOfBirth);
          }
          final String _tmpDateOfExpiration;
          if (_stmt.isNull(_cursorIndexOfDateOfExpiration)) {
            _tmpDateOfExpiration = null;
          } else {
            _tmpDateOfExpiration = _stmt.getText(_cursorIndexOfDateOfExpiration);
          }
          final String _tmpNote;
          if (_stmt.isNull(_cursorIndexOfNote)) {
            _tmpNote = null;
          } else {
            _tmpNote = _stmt.getText(_cursorIndexOfNote);
          }
          // Rebuilds the embedded visitor the same way as the other readers: null only when both
          // name columns are NULL.
          if (_stmt.isNull(_cursorIndexOfFirstName) && _stmt.isNull(_cursorIndexOfLastName)) {
            _tmpVisitor = null;
          } else {
            final String _tmpFirstName;
            if (_stmt.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _stmt.getText(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_stmt.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _stmt.getText(_cursorIndexOfLastName);
            }
            _tmpVisitor = new VisitorDto(_tmpFirstName, _tmpLastName);
          }
          // Appends to the list shared with the caller's map. Visits arrive in whatever order
          // SQLite returns them, since the query sets no ORDER BY.
          _tmpRelation.add(new Visit(_tmpId,_tmpServerId,_tmpVisitCardServerId,_tmpQueuedAt,_tmpType,_tmpVersion,_tmpVisitor,_tmpName,_tmpLicensePlate,_tmpCompany,_tmpEmail,_tmpPhoneNumber,_tmpEntryWeight,_tmpReturnWeight,_tmpIdNumber,_tmpCheckInOccurred,_tmpCheckOutOccurred,_tmpCheckOutSubmitted,_tmpExpectedCheckOut,_tmpPersonId,_tmpHostFirstName,_tmpHostLastName,_tmpDocumentType,_tmpDocumentNumber,_tmpCountry,_tmpNationality,_tmpDateOfBirth,_tmpDateOfExpiration,_tmpNote));
        }
      }
    } finally {
      // Closing here releases the prepared statement even if mapping a row threw, for example on
      // an unknown _type value.
      _stmt.close();
    }
  }
}
