/*
 * Maps a person row in the Persons table through ActiveAndroid, with name, PIN, card, phone, email
 * and permission columns that carry @Expose for Gson and attendance columns that do not.
 * updateAttendanceState writes the new state and the current time through the inherited update
 * call, then pushes the returned object to a PublishSubject so that subscribers see the change.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import cz.velverio.tg.app.main.attendance.AttendanceMainFragment;

import io.reactivex.subjects.PublishSubject;

import java.io.Serializable;

/**
 * Entity representing a person.
 */
@Table(name = "Persons")
public class Person extends ServerDeletableModel<Person> implements Serializable {
    private static final String TAG = Person.class.getName();

    @Column(name = "FirstName")
    @Expose
    public String firstName;

    @Column(name = "LastName")
    @Expose
    public String lastName;

    @Column(name = "Pin")
    @Expose
    public String patrolPin;

    @Column(name = "LoginCardTagId")
    @Expose
    public String loginCardTagId;

    @Column(name = "AttendanceCardTagId")
    @Expose
    public String attendanceCardTagId;

    @Column(name = "AttendanceState")
    public AttendanceMainFragment.State attendanceState;

    @Column(name = "AttendanceStateTimestamp")
    public Long attendanceStateTimestamp;

    @Column(name = "VoicePhoneNumber")
    @Expose
    public String voicePhoneNumber;

    @Column(name = "SmsPhoneNumber")
    @Expose
    public String smsPhoneNumber;

    @Column(name = "Email")
    @Expose
    public String email;

    @Column(name = "PersonalNumber")
    @Expose
    public String  personalNumber;

    @Column(name = "Note")
    @Expose
    public String note;

    @Column(name = "AssetCheckoutEnabled")
    @Expose
    public Boolean assetCheckoutEnabled;

    @Column(name = "VisitEnabled")
    @Expose
    public Boolean visitEnabled;

    public Person() {
    }

    /**
     * A missing name part is concatenated as the text "null", so firstName "Jan" with a null
     * lastName gives "Jan null".
     */
    public String getFullName() {
        return firstName + " " + lastName;
    }

    /**
     * Checks validity of the object.
     * @return true if the patrol PIN is set, false otherwise
     */
    public boolean isValid() {
        // Only the PIN counts here, so a person with a PIN but no name or cards is still valid.
        return patrolPin != null;
    }

    @Override
    public String toString() {
        return Person.class.getName() + " [id = " + getId() + ", deletedAt = " + deletedAt + ", serverId = " + serverId + ", firstName = " + firstName + ", lastName = " + lastName + ", patrolPin = " + patrolPin + ", loginCardTagId = " + loginCardTagId + ", attendanceCardTagId = " + attendanceCardTagId + ", attendanceState = " + attendanceState + ", attendanceStateTimestamp = " + attendanceStateTimestamp + ", voicePhoneNumber = " + voicePhoneNumber + ", smsPhoneNumber = " + smsPhoneNumber + ", email = " + email + ", personalNumber = " + personalNumber + ", note = " + note + ", assetCheckoutEnabled = " + assetCheckoutEnabled + ", visitEnabled = " + visitEnabled + "]";
    }

    /**
     * The state and the timestamp are written in one update call, so both columns change together.
     * The object that update returns, not this one, is emitted and returned. The stream must not
     * be null, because onNext is called on it without a check.
     */
    public Person updateAttendanceState(AttendanceMainFragment.State attendanceState, PublishSubject<Person> personChangeStream) {
        long timestamp = System.currentTimeMillis();
        Person person = update("AttendanceState = ?, AttendanceStateTimestamp = ?", attendanceState, timestamp);
        personChangeStream.onNext(person);
        return person;
    }

    /**
     * Sets only the server ID, the names and the PIN; every other field keeps its default, which
     * is null for the reference fields.
     */
    public Person(long serverId, String firstName, String lastName, String patrolPin) {
        this.serverId = serverId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.patrolPin = patrolPin;
    }
}
