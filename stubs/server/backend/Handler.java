// Stand-in for the app's backend server: one endpoint, turning a request into the envelope's payload.
package backend;

interface Handler {

    Object handle(Req r);
}
