/*
 * Lists the buttons a mobile device menu can show. Each entry pairs an icon type with two resource
 * ids: an icon taken from the common module's R and a label taken from the app module's R. The
 * companion object builds a default menu layout by joining the names of six entries with a
 * semicolon. A secondary constructor lets an entry give only the two ids and get the REGULAR icon
 * type.
 */
package cz.velverio.tg.app.model

import androidx.annotation.StringRes
import cz.velverio.tg.common.R
import cz.velverio.tg.app.R as AppR

enum class MobileDeviceMenuButton(val iconType: IconType, @StringRes val resourceIconId: Int, @StringRes val strResId: Int) {

    /**
     * Some entries share resources: ALARM and ALARM_LONEWORKER share both icon and label, FORMS
     * and ANCHOR share the label, LODGIC and TIMEGATEEMPLOYEE share the icon, and CENTROVINY uses
     * the FORMS icon.
     */
    AIRPORTLAB(IconType.REGULAR, R.string.M, AppR.string.P),
    ALARM(IconType.REGULAR, R.string.r, AppR.string.Q),
    ALARM_LONEWORKER(IconType.REGULAR, R.string.r, AppR.string.Q),
    ALERT(IconType.TTC, R.string.V0, AppR.string.R),
    ALEXA(IconType.TTC, R.string.W0, AppR.string.S),
    APPENATE(IconType.REGULAR, R.string.r0, AppR.string.T),
    ASSETS(IconType.REGULAR, R.string.W, AppR.string.U),
    ATTACHMENTS(IconType.REGULAR, R.string.d0, AppR.string.V),
    ATTENDANCE(IconType.REGULAR, R.string.u, AppR.string.W),
    AURA(IconType.TTC, R.string.X0, AppR.string.X),
    BARCODE_SCANNER(IconType.REGULAR, R.string.j, AppR.string.Y),
    BLINK_HOME_MONITOR(IconType.TTC, R.string.Y0, AppR.string.Z),
    CAMERA(IconType.REGULAR, R.string.v, AppR.string.a0),
    CENTROVINY(IconType.REGULAR, R.string.F, AppR.string.button_centroviny),
    CHASE(IconType.REGULAR, R.string.u0, AppR.string.b0),
    CHROME(IconType.BRANDS, R.string.z, AppR.string.c0),
    CTECKA(IconType.REGULAR, R.string.Q, AppR.string.d0),
    DISC_APP(IconType.REGULAR, R.string.o0, AppR.string.e0),
    DROPBOX(IconType.BRANDS, R.string.H0, AppR.string.f0),
    /**
     * Entries are not strictly alphabetical: HIKCONNECT and the IDC pair sit before
     * ELEKTRONICKAVRATNICE, and ANCHOR comes after FREKR. Because values() and ordinal follow
     * declaration order, moving or inserting an entry changes both for every entry after it.
     */
    HIKCONNECT(IconType.TTC, R.string.b1, AppR.string.w0),
    /**
     * IDC_LOGOUT is the only entry with IconType.IDC; the next entry, IDC_READ, uses REGULAR.
     */
    IDC_LOGOUT(IconType.IDC, R.string.S0, AppR.string.x0),
    IDC_READ(IconType.REGULAR, R.string.U, AppR.string.y0),
    ELEKTRONICKAVRATNICE(IconType.REGULAR, R.string.E, AppR.string.g0),
    FIREFOX(IconType.BRANDS, R.string.L, AppR.string.h0),
    FLASH(IconType.REGULAR, R.string.Y, AppR.string.i0),
    FORMS(IconType.REGULAR, R.string.F, AppR.string.j0),
    FREKR(IconType.TTC, R.string.Z0, AppR.string.k0),
    ANCHOR(IconType.REGULAR, R.string.K, AppR.string.j0),
    FSIGO(IconType.REGULAR, R.string.O, AppR.string.l0),
    GCALENDAR(IconType.REGULAR, R.string.t, AppR.string.m0),
    GCONTACTS(IconType.REGULAR, R.string.a, AppR.string.n0),
    GDMSS(IconType.REGULAR, R.string.G0, AppR.string.o0),
    GDRIVE(IconType.BRANDS, R.string.I0, AppR.string.p0),
    GMAIL(IconType.REGULAR, R.string.G, AppR.string.q0),
    GMAPS(IconType.REGULAR, R.string.b0, AppR.string.r0),
    GMESSAGES(IconType.REGULAR, R.string.D, AppR.string.s0),
    GOFORMZ(IconType.REGULAR, R.string.h, AppR.string.t0),
    GPHOTOS(IconType.REGULAR, R.string.h0, AppR.string.u0),
    GUARDHOUSE(IconType.TTC, R.string.a1, AppR.string.v0),
    IDENTICOM(IconType.REGULAR, R.string.X, AppR.string.z0),
    INTEGRALMOBILE(IconType.REGULAR, R.string.s, AppR.string.A0),
    KPI(IconType.REGULAR, R.string.v0, AppR.string.B0),
    LINK_BY_NEXUS(IconType.TTC, R.string.c1, AppR.string.C0),
    LODGIC(IconType.REGULAR, R.string.b, AppR.string.D0),
    LOGOUT(IconType.REGULAR, R.string.q0, AppR.string.E0),
    MAGIC(IconType.REGULAR, R.string.a0, AppR.string.F0),
    MS_AUTHENTICATOR(IconType.TTC, R.string.d1, AppR.string.G0),
    MS_OUTLOOK(IconType.REGULAR, R.string.H, AppR.string.H0),
    MS_PLANNER(IconType.REGULAR, R.string.E0, AppR.string.I0),
    MS_TEAMS(IconType.REGULAR, R.string.B0, AppR.string.J0),
    OMNI_COMMERCIAL(IconType.REGULAR, R.string.P, AppR.string.K0),
    PATROL(IconType.REGULAR, R.string.t0, AppR.string.L0),
    PHONE(IconType.REGULAR, R.string.g0, AppR.string.M0),
    POWERAPPS(IconType.TTC, R.string.e1, AppR.string.N0),
    POWERBANK(IconType.REGULAR, R.string.k, AppR.string.O0),
    PTT(IconType.REGULAR, R.string.I, AppR.string.P0),
    QUORE(IconType.BRANDS, R.string.m0, AppR.string.Q0),
    REOLINK(IconType.REGULAR, R.string.w, AppR.string.S0),
    REMS(IconType.TTC, R.string.f1, AppR.string.R0),
    RING(IconType.TTC, R.string.g1, AppR.string.T0),
    RISKWISE(IconType.REGULAR, R.string.g, AppR.string.U0),
    SENTINELQR(IconType.REGULAR, R.string.l0, AppR.string.V0),
    SETTINGS(IconType.REGULAR, R.string.N, AppR.string.W0),
    SIGNAL(IconType.TTC, R.string.h1, AppR.string.X0),
    SINCHRO3(IconType.REGULAR, R.string.n0, AppR.string.Y0),
    SITUATOR(IconType.REGULAR, R.string.x, AppR.string.Z0),
    SKYPE(IconType.BRANDS, R.string.J0, AppR.string.a1),
    SMARTPARK(IconType.REGULAR, R.string.e0, AppR.string.b1),
    SMS(IconType.REGULAR, R.string.C, AppR.string.c1),
    TASKS(IconType.REGULAR, R.string.w0, AppR.string.d1),
    TCX(IconType.REGULAR, R.string.C0, AppR.string.e1),
    TELME(IconType.REGULAR, R.string.D0, AppR.string.f1),
    TESTINGENVIR(IconType.REGULAR, R.string.i0, AppR.string.g1),
    TEXECOM_CONNECT_V2(IconType.TTC, R.string.i1, AppR.string.h1),
    TICKITMOBILE(IconType.REGULAR, R.string.y, AppR.string.i1),
    TIMEGATEEMPLOYEE(IconType.REGULAR, R.string.b, AppR.string.j1),
    UBER(IconType.BRANDS, R.string.K0, AppR.string.k1),
    VEHICLESMART(IconType.BRANDS, R.string.L0, AppR.string.l1),
    VISITS(IconType.REGULAR, R.string.V, AppR.string.m1),
    WAZE(IconType.BRANDS, R.string.M0, AppR.string.n1),
    WHAT3WORDS(IconType.TTC, R.string.j1, AppR.string.o1),
    WHATSAPP(IconType.BRANDS, R.string.N0, AppR.string.p1),
    WHIPAROUND(IconType.REGULAR, R.string.z0, AppR.string.q1),
    /**
     * The semicolon closes the entry list and is required because a companion object and a
     * constructor follow.
     */
    ZACHRANKA(IconType.REGULAR, R.string.c, AppR.string.r1);

    companion object {
        /**
         * Separates entry names in defaultOrder; none of the entry names contains it, since they
         * use only letters, digits and underscores.
         */
        const val SEPARATOR = ";"

        /**
         * Built on first read and then reused. joinToString calls each entry's toString, which for
         * an enum is its name, so the value is "PHONE;ALARM;ATTENDANCE;PATROL;ATTACHMENTS;LOGOUT".
         * Renaming any of these six entries changes this text.
         */
        val defaultOrder by lazy {
            listOf(
                PHONE,
                ALARM,
                ATTENDANCE,
                PATROL,
                ATTACHMENTS,
                LOGOUT
            ).joinToString(SEPARATOR)
        }
    }

    /**
     * Delegates to the primary constructor with iconType set to REGULAR, so an entry only has to
     * pass the icon id and the label id.
     */
    constructor(@StringRes resourceIconId: Int, @StringRes strResId: Int) : this(IconType.REGULAR, resourceIconId, strResId)
}
