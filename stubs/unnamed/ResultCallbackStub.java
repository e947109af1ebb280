// Stand-in for Play services' older status callback binder of a location registration.
package unnamed;

public final class ResultCallbackStub extends CancelCallbackStub {
    public ResultCallbackStub(TaskSource registration, RegistrationRecord record) {
        super(record, registration);
    }
}
