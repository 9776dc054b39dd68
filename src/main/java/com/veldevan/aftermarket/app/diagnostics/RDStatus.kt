package com.veldevan.aftermarket.app.diagnostics

import com.veldevan.aftermarket.R

/**
 * Enumeration of all possible RD Statuses.
 * Implements four functions
 *      * statusFromString used to transfer string to the enum state
 *      * isFailureState used to determined is this state notify failure
 *      * isEndState used to determined is this state final
 *      * isSuccessState used to determined is this state success
 * Each status have description which is shown on the screen
 */

enum class RDStatus(val description: Int) {
    /**
     * Each constant's name is also its status string: the helpers below compare against
     * toString(), so renaming a constant changes which status it matches.
     */
    Sent(R.string.rd_status_sending_description),
    AcceptedInRR(R.string.rd_status_accepted_in_rr_description),
    RejectedInRR(R.string.rd_status_rejected_in_rr_description),
    AcceptedInBackend(R.string.rd_status_accepted_in_backend_description),
    RejectedInBackend(R.string.rd_status_rejected_in_backend_description),
    SettingUnitInRDMode(R.string.rd_status_setting_unit_in_rd_mode_description),
    UnitInRDMode(R.string.rd_status_unit_in_rd_mode_description),
    UnitFailure(R.string.rd_status_unit_failure_description),
    CompletedSuccess(R.string.rd_status_competed_success_description),
    CompletedFailure(R.string.rd_status_competed_failure_description),
    RDCanceledByUser(R.string.rd_status_canceled_by_user_description),
    UnitConnectionToRRFailure(R.string.rd_status_unit_connect_failure_description),
    UnitConnectedToRR(R.string.rd_unit_connected_to_rr),
    RDStarted(R.string.rd_status_unit_in_rd_mode_description);

    companion object {
        /**
         * Compare current status with enumeration of failure and cancelled states.
         * @param state status of the RD request
         * @return is current status failure.
         */
        fun isFailureState(state: String?): Boolean {
            // Case-sensitive, and null matches nothing. Every failure state is also an end state.
            return state == CompletedFailure.toString()
                    || state == RejectedInBackend.toString()
                    || state == RejectedInRR.toString()
                    || state == UnitFailure.toString()
                    || state == RDCanceledByUser.toString()
                    || state == UnitConnectionToRRFailure.toString()
        }

        /**
         * Compare current status with enumeration of end statuses,
         * e.g.:
         *      CompletedSuccess,
         *      CompletedFailure,
         *      RejectedInRR,
         *      RejectedInBackend,
         *      UnitFailure,
         *      UnitConnectionToRRFailure,
         *      RDCanceledByUser.
         * @param state status of the RD request
         * @return is current status end.
         */
        fun isEndState(state: String?): Boolean {
            // The failure states plus CompletedSuccess. For example, "CompletedSuccess" gives true
            // here but false from isFailureState.
            return (state == CompletedSuccess.toString()
                    || state == CompletedFailure.toString()
                    || state == RejectedInBackend.toString()
                    || state == RejectedInRR.toString()
                    || state == RDCanceledByUser.toString()
                    || state == UnitFailure.toString()
                    || state == UnitConnectionToRRFailure.toString())
        }

        /**
         * Compare current status with enumeration of success state.
         * @param state status of the RD request
         * @return is current status success.
         */
        fun isSuccessState(state: String?) : Boolean {
            return isStringIsEqualToStatus(state, CompletedSuccess)
        }

        /**
         * Compare current status with given enumeration.
         * @param string status of the RD request
         * @param status state to compare
         * @return is current status is equal to given status.
         */

        private fun isStringIsEqualToStatus(string: String?, status: RDStatus): Boolean {
            // ignoreCase is false, so "completedsuccess" does not match; a null string returns
            // false.
            return string.equals(status.toString(), false)
        }

        /**
         * Compare current status with statuses in enum RDStatus.
         * @param string status of the RD request
         * @return coresponding status of request.
         */

        fun statusFromString(string: String): RDStatus? {
            // Any string not listed returns null, so callers must handle an unknown status.
            return when (string) {
                Sent.toString() -> Sent
                AcceptedInRR.toString() -> AcceptedInRR
                RejectedInRR.toString() -> RejectedInRR
                AcceptedInBackend.toString() -> AcceptedInBackend
                RejectedInBackend.toString() -> RejectedInBackend
                SettingUnitInRDMode.toString() -> SettingUnitInRDMode
                UnitInRDMode.toString() -> UnitInRDMode
                UnitFailure.toString() -> UnitFailure
                CompletedSuccess.toString() -> CompletedSuccess
                CompletedFailure.toString() -> CompletedFailure
                RDCanceledByUser.toString() -> RDCanceledByUser
                UnitConnectionToRRFailure.toString() -> UnitConnectionToRRFailure
                UnitConnectedToRR.toString() -> UnitConnectedToRR
                RDStarted.toString() -> RDStarted
                else -> null
            }
        }
    }
}
